/*
 * Holds a certification record that ties a report ID and SHA-256 hash to its status, creation
 * time, files, workspace flag and upload status.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing title or notes key defaults to null, while uploadStatus is nullable but has no
 * default.
 */
@Serializable
data class ApiCertification(
    @SerialName("report_id") val reportId: String,
    @SerialName("sha_256") val sha256: String,
    @SerialName("status") val status: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("title") val title: String? = null,
    @SerialName("notes") val notes: String? = null,
    @SerialName("files") val files: List<ApiCertificationFile>,
    @SerialName("has_workspace") val hasWorkspace: Boolean,
    @SerialName("upload_status") val uploadStatus: ApiUploadStatus?,
)
