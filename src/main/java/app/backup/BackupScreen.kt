package app.backup

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import backup.BackupStatus

/**
 * The app backup on the profile: the running import or export, else the export button; then each
 * workspace's import result and the last error.
 */
@Composable
fun BackupStatus.backupScreen(onEvent: (ProfileEvent) -> Unit) {
    val context = LocalContext.current
    Column {
        when {
            runningImport -> Text("Importing backup data")
            runningExport -> Text("Exporting backup data")
            else -> OutlinedButton(onClick = { onEvent(ProfileEvent.ExportAppBackup(context)) }) { Text("Export") }
        }
        results.forEach { Text("${it.workspaceName}: imported ${it.success.size} out of ${it.totalCount()}") }
        error?.let { Text(it.message ?: "Unknown error", color = MaterialTheme.colorScheme.error) }
    }
}
