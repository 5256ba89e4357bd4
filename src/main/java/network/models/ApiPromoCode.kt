/*
 * Wraps one promo code string as a kotlinx-serializable JSON body.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiPromoCode(
    val code: String
)
