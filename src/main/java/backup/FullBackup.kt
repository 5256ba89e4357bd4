/*
 * Top-level backup document: the workspace backups, stored under the workspace_certifications key.
 */
package backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FullBackup(
    @SerialName("workspace_certifications") val workspaceCertifications: List<WorkspaceBackup>
)
