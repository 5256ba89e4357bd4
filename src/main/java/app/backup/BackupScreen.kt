/*
 * Draws the backup section of the profile from a BackupStatus. backupScreen wires a system file
 * picker and the three actions to ProfileEvent callbacks. showBackupStatus lays out the header,
 * error, buttons and items. backupItems adds the progress rows and each result's status.
 * Everything shown depends only on runningImport, runningExport, results and error.
 */
package app.backup

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import backup.BackupStatus

/**
 * Both aliases are the same no-argument function type, so an Import action and an Export action
 * can be swapped without a type error.
 */
typealias ImportAction = () -> Unit
typealias ExportAction = () -> Unit

/** The app backup on the profile: Clear, Import (a picked file) and Export reach the view model as ProfileEvent values. */
@Composable
fun BackupStatus.backupScreen(onEvent: (ProfileEvent) -> Unit) {
    val context = LocalContext.current
    // GetContent gives null when the user backs out of the picker, and then no import event is
    // sent.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onEvent(ProfileEvent.ImportAppBackup(it)) }
    }
    // The picker accepts any MIME type, and the Export action captures the composition's context
    // for its event.
    showBackupStatus(this, { onEvent(ProfileEvent.ClearBackupStatus) }, { picker.launch("*/*") }, { onEvent(ProfileEvent.ExportAppBackup(context)) })
}

/**
 * Transcribed from the first commit's BackupSettingsContent: the header and explanation, Clear once there are
 * results, the last error, Import and Export (all three off while an import or export runs), then the items.
 */
@Composable
fun showBackupStatus(owner: BackupStatus, onAction: () -> Unit, first: ImportAction, second: ExportAction) {
    // Every button is disabled while either an import or an export is running, so the screen
    // cannot start a second operation over a running one.
    val enabled = !owner.runningImport && !owner.runningExport
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Backup", style = MaterialTheme.typography.titleSmall)
                Text("Only certifications previously sent to Acme Storage will be imported",
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // Clear appears only when there are results to clear.
            if (owner.results.isNotEmpty()) TextButton(onAction, enabled = enabled) { Text("Clear") }
        }
        // An error with no message is shown as "Unknown error".
        owner.error?.let {
            Text(it.message ?: "Unknown error", Modifier.padding(16.dp).fillMaxWidth(), MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedButton(first, Modifier.fillMaxWidth().weight(1f), enabled) { Text("Import") }
            OutlinedButton(second, Modifier.fillMaxWidth().weight(1f), enabled) { Text("Export") }
        }
        // The column's own scope is passed down so the status items are laid out as children of
        // this column.
        backupItems(this, owner)
    }
}

/** The running import's and export's spinner rows (Import/ExportBackupContent), then each workspace's import status. */
@Composable
fun backupItems(scope: ColumnScope, owner: BackupStatus) {
    // Both spinner rows show together if an import and an export run at the same time.
    if (owner.runningImport) progressRow("Importing backup data")
    if (owner.runningExport) progressRow("Exporting backup data")
    // Each result is drawn in the column's scope, in list order.
    owner.results.forEach { ImportStatusContent(it)(scope) }
}

@Composable
private fun progressRow(text: String) {
    Row(Modifier.padding(16.dp).fillMaxWidth(), Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally), Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(16.dp))
        Text(text, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
    }
}
