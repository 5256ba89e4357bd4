/*
 * Lays out the profile screen from one ProfileViewState snapshot: a header with the FAQ link, the
 * workspace status row, an optional wallet card, two backup chips and the backup status section.
 * The class keeps the state and callbacks as fields and draws them when invoked from composable
 * code. It never changes state itself; every click leaves through a callback or through onEvent.
 */
package app.backup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components2.IconChip

internal class ProfileContent(
    private val state: ProfileViewState,
    private val onFaqUrlClick: (String) -> Unit,
    private val cloudSyncAllowed: Boolean,
    private val onWorkspacesClick: () -> Unit,
    private val onCloudSyncClick: () -> Unit,
    private val onPurchaseClick: () -> Unit,
    private val onClearBackupClick: () -> Unit,
    private val onImportBackupClick: () -> Unit,
    private val onEvent: (ProfileEvent) -> Unit,
    private val onRetryClick: () -> Unit,

    ) {
    @Composable
    operator fun invoke() {
        Header(state, onFaqUrlClick)

        // The status part of the row shows only when the caller allows cloud sync, while enabled
        // follows showCloudSyncButton, which the view model sets only for a personal workspace.
        StatusRow(
            count = state.workspacesCount,
            showCount = state.showWorkspacesCount,
            showStatus = cloudSyncAllowed,
            enabled = state.showCloudSyncButton,
            valid = state.cloudSyncOptedIn,
            onPressToggle = onWorkspacesClick,
        )

        if (state.showWallet) {
            // With availableCredits null the card gets a border and a tap on it calls
            // onRetryClick; once a number is present the selector does nothing.
            ActionCard(
                modifier = Modifier.withBorderIf(
                    isVisible = state.availableCredits == null
                ),
                number = state.availableCredits,
                selected = state.showPurchaseButton,
                enabled = state.affiliationEnabled,
                selector = { if (state.availableCredits == null) onRetryClick() },
                onPressToggle = onCloudSyncClick,
                onPressAway = onPurchaseClick
            )
        }

        // Backup actions only run when a user is signed in
        IconChip(
            modifier = Modifier.withBorderIf(isVisible = state.user == null),
            text = stringResource(R.string.profile_clear_backup),
            icon = painterResource(R.drawable.ic_profile_clear_backup),
            onClick = { if (state.user != null) onClearBackupClick() }
        )

        IconChip(
            modifier = Modifier.withBorderIf(isVisible = state.user == null),
            text = stringResource(R.string.profile_restore),
            icon = painterResource(R.drawable.ic_profile_restore),
            onClick = { if (state.user != null) onImportBackupClick() }
        )
        val backupStatus = state.backupStatus
        // Drawing the backup status is left to backupScreen, which gets onEvent so its controls
        // can send ProfileEvent actions back to the store.
        backupStatus.backupScreen(onEvent)
    }
}
