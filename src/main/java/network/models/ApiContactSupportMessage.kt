/*
 * Carries a support message, serialized under the JSON key text.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiContactSupportMessage(
    @SerialName("text")
    val message: String,
)
