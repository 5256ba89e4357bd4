/*
 * Composable wrapper that, when invoked, renders backupItems with the stored content and backup
 * status.
 */
package app.backup

import androidx.compose.runtime.Composable
import backup.BackupStatus
import s0.t_2

class ImportScreenUpdateLambda(
    private val content: t_2,
    private val owner: BackupStatus,
    private val flags: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        backupItems(content, owner)
    }
}
