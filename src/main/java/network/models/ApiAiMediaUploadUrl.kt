/*
 * Describes where to upload a media file: the JSON keys token, file_name and upload_url map onto
 * the three properties through SerialName.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiAiMediaUploadUrl(
    @SerialName("token") val fileToken: String,
    @SerialName("file_name") val fileName: String,
    @SerialName("upload_url") val uploadUrl: String,
) {

    override fun toString(): String {
        return "ApiAiMediaUploadUrl(" +
                "fileToken=$fileToken, " +
                "fileName=$fileName, " +
                "uploadUrl=$uploadUrl" +
                ")"
    }
}
