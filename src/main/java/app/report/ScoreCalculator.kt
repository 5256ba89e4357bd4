/*
 * Returns the available count computed from the credits model for the given subscription.
 */
package app.report

import app.account.model.computeAvailable
import app.account.model.CreditsModel
import app.account.model.Subscription

internal class ScoreCalculator {
    suspend operator fun invoke(credits: CreditsModel, subscription: Subscription): Int =
        credits.computeAvailable(subscription)
}
