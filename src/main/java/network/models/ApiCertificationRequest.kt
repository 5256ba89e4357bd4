/*
 * Serializable certification request carrying a SHA-256 hash, report id, signature and arbitrary
 * JSON data.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ApiCertificationRequest(
    @SerialName(value = "sha_256") val sha256hashCode: String,
    @SerialName(value = "report_id") val reportId: String,
    val signature: String,
    val title: String? = null,
    val notes: String? = null,
    @SerialName(value = "json_data") val jsonData: JsonElement,
)
