/*
 * Holds a support reply: message maps to JSON key text, plus code.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiContactSupportResponse(
    @SerialName("text")
    val message: String,
    val code: String,
)
