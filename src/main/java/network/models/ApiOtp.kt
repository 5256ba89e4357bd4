/*
 * Holds a one-time code for a report, and the expires_at value stays an unparsed string.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiOtp(
  @SerialName("report_id")
  val reportId: String,
  val code: String,
  @SerialName("expires_at")
  val expiresAt: String
)
