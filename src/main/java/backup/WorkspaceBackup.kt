/*
 * Serializable record of one workspace backup with snake_case JSON keys; a missing logo, name or
 * incompatible report list falls back to null, "Unknown" or empty.
 */
package backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorkspaceBackup(
    @SerialName("workspace_logo_url")
    val workspaceLogoUrl: String? = null,
    @SerialName("workspace_name")
    val workspaceName: String = "Unknown",
    @SerialName("workspace_token")
    val workspaceToken: String?,
    val certifications: List<CertificationBackup>,
    @SerialName("incompatible_reports")
    val incompatibleReports: List<String> = listOf(),
)
