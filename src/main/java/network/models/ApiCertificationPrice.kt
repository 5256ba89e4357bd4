/*
 * Serializable pricing entry for one certification type, where snake_case JSON keys such as
 * max_credits and quantity_step map to camelCase properties.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCertificationPrice(
    @SerialName(value = "certification_type") val unitType: String,
    val price: Long,
    @SerialName(value = "max_credits") val maxCredits: Long,
    @SerialName(value = "quantity_step") val quantityStep: Long,
)
