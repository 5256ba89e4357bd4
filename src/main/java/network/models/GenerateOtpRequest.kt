/*
 * Serializes a request body holding only the report id, under the key report_id.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateOtpRequest(
    @SerialName("report_id") val reportId: String
)
