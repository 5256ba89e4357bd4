/*
 * Maps an ApiCredits network object field by field into a CreditsModel.
 */
package app.account.model

import network.models.ApiCredits

internal fun ApiCredits.toCreditsModel(): CreditsModel =
    CreditsModel(
        used = this.used,
        received = this.received,
        sent = this.sent,
        gifted = this.gifted,
        available = this.available
    )
