/*
 * Serializable backup record of one certification, with each property stored under a snake_case
 * JSON key. Its identifier is not a stored field but is read from the embedded report JSON.
 */
package backup

import app.media3.FileMetadata
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable
data class CertificationBackup(
    @SerialName("true_link_token") val obbeVioToken: String,
    @SerialName("report_json") val reportJson: JsonObject,
    @SerialName("report_file_metadata") val reportFileMetadata: FileMetadata,
    @SerialName("certification_alias") val certificationAlias: String?,
    @SerialName("creation_iso_datetime") val creationIsoDateTime: String,
    @SerialName("upload_status") val uploadStatus: String?,
) {
    /**
     * Throws if the report JSON lacks an identifier key or holds a non-primitive value there.
     */
    fun getIdentifier(): String = reportJson["identifier"]!!.jsonPrimitive.content
}
