/*
 * Credit transfer payload; receiverId uses the JSON key to_user_id, and credits is a Long.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiSendCreditsTransaction(
    val transactionId: String,
    val credits: Long,
    @SerialName("to_user_id") val receiverId: String
)
