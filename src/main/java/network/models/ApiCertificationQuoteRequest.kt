/*
 * Serializable quote request that wraps any JSON value, sent under the json_data key.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ApiCertificationQuoteRequest(
    @SerialName(value = "json_data") val jsonData: JsonElement,
)
