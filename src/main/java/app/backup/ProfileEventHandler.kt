/*
 * Routes one ProfileEvent to the view model's backupHandler, handing the view model's coroutine
 * scope to import and export.
 */
package app.backup

import androidx.lifecycle.viewModelScope

internal class ProfileEventHandler(private val event: ProfileEvent, private val viewModel: ProfileViewModel) {
    fun handle() {
        // The when is exhaustive over the sealed interface, so a new event type will not compile
        // until it gets a branch here.
        when (event) {
            is ProfileEvent.ExportAppBackup -> viewModel.backupHandler.createBackupTask(viewModel.viewModelScope, event.context)
            is ProfileEvent.ImportAppBackup -> viewModel.backupHandler.openBackupUri(viewModel.viewModelScope, event.fileUri)
            ProfileEvent.ClearBackupStatus -> viewModel.backupHandler.reset()
        }
    }
}
