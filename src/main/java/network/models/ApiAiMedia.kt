/*
 * Holds one decoded media item: file token, name, required status and optional results.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiAiMedia(
    @SerialName("id") val fileToken: String,
    @SerialName("file_name") val fileName: String,
    val data: ApiAiMediaResult? = null,
    val status: AiMediaStatus
) {

    override fun toString(): String {
        return "ApiAiMedia(id=$fileToken, fileName=$fileName, data=$data, status=$status)"
    }
}
