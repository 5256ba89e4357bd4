/*
 * Serializable report record holding hash, status, creation time, attached files and upload state.
 */
package certification.model

import kotlinx.serialization.Serializable

@Serializable
data class CertificationModel(
    val reportId: String,
    val sha256: String,
    val status: String,
    val createdAt: String,
    val title: String? = null,
    val notes: String? = null,
    val files: List<CertificationFileModel>,
    val hasWorkspace: Boolean,
    val uploadStatus: String?,
)
