/*
 * Snapshot of backup import/export progress, per-workspace results and any error raised.
 */
package backup

data class BackupStatus(
    val runningImport: Boolean = false,
    val runningExport: Boolean = false,
    val results: List<WorkspaceBackupResult> = emptyList(),
    val error: Throwable? = null
)
