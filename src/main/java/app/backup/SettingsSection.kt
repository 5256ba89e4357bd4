/*
 * Composable lambda that chooses the cloud sync panel for the settings screen. If the profile
 * state shows that the user opted into cloud sync, it shows the sync status screen. That screen
 * gets the current sync state, a cancel action that launches work for the view model, and a
 * dismiss action that clears the sync flag. Otherwise it shows the retry screen with toggle and
 * reset actions. Both screens get the same discover-more handler.
 */
package app.backup

import Q0.z0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cloudsync.CloudSyncRetryScreen
import app.cloudsync.CloudSyncStatusScreen
import app.cloudsync.SyncState
import app.cloudsync.SyncViewModel
import app.flow.menu.ResetAction
import app.flow.menu.ToggleAction
import app.navigation.UriOpenHandler

private class SettingsSection(
    private val onDiscoverMoreClick: UriOpenHandler,
    private val creditsState: z0_2<ProfileViewState>,
    private val syncState: z0_2<SyncState>,
    private val viewModel: SyncViewModel,
    private val syncEnabled: z0_2<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The comparison with true sends a null opt-in value to the retry branch.
        if (creditsState.value.cloudSyncOptedIn == true) {
            val syncStatus = syncState.value
            val showButton = creditsState.value.showCloudSyncButton
            // This callback is built fresh on each recomposition, unlike the remembered dismiss
            // callbacks.
            val onCancel = ViewModelLaunch(viewModel)
            val onDismiss = remember { ClearFlagAction(syncEnabled) }
            CloudSyncStatusScreen.ShowStatus(
                syncStatus,
                showButton,
                onCancel,
                onDismiss,
                onDiscoverMoreClick
            )
        } else {
            val onToggle = ToggleAction(viewModel, 1)
            val onDismiss = remember { ResetAction(syncEnabled, 1) }
            CloudSyncRetryScreen.ShowRetry(
                onDiscoverMoreClick,
                onToggle,
                onDismiss
            )
        }
    }
}
