package app.backup

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import app.cloudsync.CancelWorkCoroutine
import app.cloudsync.PruneWorkCoroutine
import app.cloudsync.ShowRetry
import app.cloudsync.ShowStatus
import app.cloudsync.SyncState
import app.cloudsync.SyncViewModel
import kotlinx.coroutines.launch

/**
 * The profile's cloud backup dialog: while the user is opted in, the sync status with the button
 * that turns it off; otherwise the offer to turn it on.
 */
@Composable
fun FaqDialogContent(
    state: ProfileViewState,
    syncState: SyncState,
    syncViewModel: SyncViewModel,
    onLinkClick: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    if (state.cloudSyncOptedIn == true) {
        ShowStatus(syncState, state.showCloudSyncButton, {
            syncViewModel.viewModelScope.launch { CancelWorkCoroutine(syncViewModel)() }
        }, onDismiss, onLinkClick)
    } else {
        ShowRetry(onLinkClick, {
            syncViewModel.viewModelScope.launch { PruneWorkCoroutine(syncViewModel)() }
            onDismiss()
        }, onDismiss)
    }
}
