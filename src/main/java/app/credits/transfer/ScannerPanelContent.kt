/*
 * Lays out a row with a clear button that fades in and out and a scan toggle. The clear button
 * exists only while destinationId is non-empty, and both buttons are disabled while visible is
 * true. The toggle's icon description follows scanning, and its clicks go to ToggleStatusAction.
 */
package app.credits.transfer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScannerPanelContent(
    viewModel: CreditTransferState.Data,
    visible: Boolean,
    scanning: Boolean,
    session: PermissionState,
    onDismiss: (TransferAction) -> Unit,
    checked: MutableState<Boolean>,
) {
    Row {
        AnimatedVisibility(
            visible = viewModel.destinationId.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            AnimatedActionButton(
                visible = visible,
                onDismiss = onDismiss,
            )
        }
        // The remember keys are scanning and session but not checked, so a different MutableState
        // passed later is ignored until one of those keys changes.
        IconButton(
            onClick = remember(scanning, session) { ToggleStatusAction(scanning, session, checked) },
            enabled = !visible,
        ) {
            HintTextContent(
                visible = scanning,
            )
        }
    }
}
