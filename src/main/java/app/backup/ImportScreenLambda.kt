/*
 * Holds a backup status, an action callback and the import and export actions as a composable.
 * When invoked, it passes all four to showBackupStatus.
 */
package app.backup

import androidx.compose.runtime.Composable
import backup.BackupStatus

class ImportScreenLambda(
    private val owner: BackupStatus,
    private val onAction: () -> Unit,
    private val first: ImportAction,
    private val second: ExportAction,
    flags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showBackupStatus(owner, onAction, first, second)
    }
}
