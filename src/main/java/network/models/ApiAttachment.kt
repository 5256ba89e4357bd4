/*
 * Holds an attachment as received: its token, download URL, checksum, file name and optional
 * highlighted text.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key checksum fills sha256, and a missing text_highlight becomes null.
 */
@Serializable
data class ApiAttachment(
    val token: String,
    @SerialName("download_url") val downloadUrl: String,
    @SerialName("checksum") val sha256: String,
    @SerialName("file_name") val fileName: String,
    @SerialName("text_highlight") val textHighlight: ApiAttachmentTextHighlight? = null,
)
