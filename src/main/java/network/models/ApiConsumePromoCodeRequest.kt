/*
 * Carries one promo code, serialized under the JSON key code.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiConsumePromoCodeRequest(
    @SerialName("code")
    val promoCode: String
)
