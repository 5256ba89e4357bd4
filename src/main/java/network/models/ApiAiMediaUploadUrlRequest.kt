/*
 * Describes a file to upload: its name, its form field name and a list of types.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiAiMediaUploadUrlRequest(
    @SerialName("file_name") val fileName: String,
    @SerialName("field_name") val fieldName: String,
    val types: List<String>,
)
