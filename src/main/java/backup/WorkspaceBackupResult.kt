/*
 * Groups a workspace backup's items into success, error and pending lists; totalCount adds all
 * three sizes.
 */
package backup

data class WorkspaceBackupResult(
    val workspaceName: String,
    val workspaceToken: String?,
    val workspaceLogoUrl: String?,
    val success: List<String>,
    val errors: List<String>,
    val pending: List<String>,
) {

    fun totalCount(): Int = success.size + errors.size + pending.size

}
