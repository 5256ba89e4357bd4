/*
 * Holds integer credit counts; gifted maps to JSON key gift, others keep their names.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiCredits(
    val used: Int,
    val received: Int,
    val sent: Int,
    @SerialName("gift")
    val gifted: Int,
    val available: Int,
)
