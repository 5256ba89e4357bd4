/*
 * Defines the backup actions the profile store accepts: clear the status, import from a file Uri,
 * or export using a Context.
 */
package app.backup

import android.content.Context
import android.net.Uri
import app.mvi.StoreAction

sealed interface ProfileEvent : StoreAction {
    data object ClearBackupStatus : ProfileEvent

    data class ImportAppBackup(val fileUri: Uri) : ProfileEvent

    data class ExportAppBackup(val context: Context) : ProfileEvent
}
