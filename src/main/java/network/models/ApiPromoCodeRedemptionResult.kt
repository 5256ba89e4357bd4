/*
 * Redemption reply; JSON key "code" fills promoCode, and credits holds an Int count.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiPromoCodeRedemptionResult(
    @SerialName("code")
    val promoCode: String,
    val credits: Int
)
