/*
 * Builds the credit transfer screens on top of CreditTransferViewModel. ScreenContent collects the
 * view model's state and picks one of three views: a loader, the completion sheet, or the transfer
 * sheet with its form. The transfer sheet keeps local state for camera visibility and the
 * confirmation dialog, and sends user input back as TransferAction values. The isSubmitting and
 * error holders are created in ScreenContent and passed to the collector started in its launched
 * effect. Any error opens a dialog over whichever view is showing.
 */
package app.credits.transfer

import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.ui.components2.AppLoader
import app.ui.components2.ModalSheetDialog
import app.ui.components2.PrimaryButton
import app.ui.components2.errorSection
import app.ui.components2.ModalSheetType
import app.ui.components2.PanelLayout
import app.ui.components2.ScrollableColumn
import app.ui.components2.SecondaryButton
import androidx.compose.material.icons.filled.Send
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Screen content for the scan screen.
 */
@Composable
fun ScreenContent(
    code: String?,
    navigateUp: () -> Unit,
) {
    // These are remembered here rather than in the view model so that the effect started below can
    // write to them and this composable can read them.
    val isSubmitting = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<Throwable?>(null) }
    val viewModel = hiltViewModel<CreditTransferViewModel>()
    val state = viewModel.stateFlow.collectAsState().value
    // The initial value of false keeps the refresh indicator hidden until the loading flow first
    // emits.
    val isRefreshing = viewModel.isLoading().collectAsState(false).value
    // Keyed on Unit, so this runs once while the composable stays in the composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // The scanned code is dispatched before the collector starts, so the first state it sees
        // already holds this destination when a code was given.
        code?.let { viewModel.dispatchAction(TransferAction.UpdateDestinationId(it)) }
        // CollectStateEffect returns a function, and the trailing call invokes it inside this
        // coroutine with the shared submitting and error holders.
        CollectStateEffect(viewModel, isSubmitting, error)()
    }
    // States other than the three listed render nothing here, though the error dialog below can
    // still appear.
    when (state) {
        CreditTransferState.Init -> {
            AppLoader()
        }
        is CreditTransferState.TransferCompleted -> {
            ShowDetailsDialog(state, navigateUp)
        }
        is CreditTransferState.Data -> {
            CameraViewWithOverlay(
                data = state,
                isSubmitting = isSubmitting.value,
                isRefreshing = isRefreshing,
                onRefresh = { viewModel.requestRefresh(true) },
                onClose = {
                    viewModel.dispatchAction(TransferAction.CancelTransfer)
                    navigateUp()
                },
                onAction = viewModel::dispatchAction,
            )
        }
        else -> {}
    }
    // This is read after the when block, so the dialog draws over the loader, the completion sheet
    // or the form.
    val throwable = error.value
    if (throwable != null) {
        // Dismissing only clears the error. The retry button below also asks the view model for a
        // forced refresh.
        Dialog(onDismissRequest = { error.value = null }) {
            errorSection(
                error = throwable,
                onClick = {
                    error.value = null
                    viewModel.requestRefresh(true)
                },
            )
        }
    }
}

/**
 * Show transfer completion result as a modal sheet.
 */
@Composable
fun ShowDetailsDialog(
    state: CreditTransferState.TransferCompleted,
    onBack: () -> Unit,
) {
    // Both the bottom button and dismissing the sheet call onBack, so every way out of this sheet
    // leads back.
    ModalSheetDialog(
        bottomBar = {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(2131887540),
                onClick = onBack,
            )
        },
        sheetType = ModalSheetType.MODAL,
        topBarContent = { Text(stringResource(2131887541)) },
        onDismiss = onBack,
    ) {
        ScrollableColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Rounded.CheckCircleOutline,
                contentDescription = null,
                modifier = Modifier.size(72.dp),
                tint = MaterialTheme.colors.primary,
            )
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, transferedCredits = 1 selects the singular form and shows 1.
            Text(
                text = pluralStringResource(
                    2131755034,
                    state.transferedCredits,
                    state.transferedCredits,
                ),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )
            // This uses the same count-twice pattern for the user's credits after the transfer.
            Text(
                text = pluralStringResource(
                    2131755033,
                    state.userCredits,
                    state.userCredits,
                ),
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * Asks the user to confirm the transfer.
 */
@Composable
fun ConfirmTransferDialog(
    modifier: Modifier = Modifier,
    credits: Int,
    recipient: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // These are positional Material3 arguments in order: onDismissRequest, then the confirm
    // button, the modifier and the dismiss button.
    AlertDialog(
        onDismiss,
        {
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2131887533),
                icon = null,
                onClick = onConfirm,
            )
        },
        modifier,
        {
            SecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2131886773),
                onClick = onDismiss,
            )
        },
        title = { Text(stringResource(R.string.credits_transfer_confirm_title)) },
        text = { Text(stringResource(R.string.credits_transfer_confirm_message, credits, recipient)) },
    )
}

/**
 * Transfer form shown in a modal sheet, with pull to refresh and a confirmation step.
 */
@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
@Composable
fun CameraViewWithOverlay(
    data: CreditTransferState.Data,
    isSubmitting: Boolean,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onClose: () -> Unit,
    onAction: (TransferAction) -> Unit,
) {
    // Previews get a stand-in permission state instead of the real one
    val permissionState = (if (LocalInspectionMode.current) EmptyTransferStatus() else null)
        ?: rememberPermissionState(Manifest.permission.CAMERA)
    // This is passed to TransferForm as a mutable holder so the form can open or close the camera
    // itself.
    val isCameraOpen = remember { mutableStateOf(false) }
    // The camera counts as shown only when it is open and the permission is granted. For example,
    // if the camera is open but the permission is denied, this is false and the send button can
    // still be enabled.
    val showCamera = isCameraOpen.value && permissionState.status == PermissionStatus.Granted
    val showConfirmDialog = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    ModalSheetDialog(
        focusManager,
        {
            // Pressing send does not transfer anything. It only opens the confirmation dialog
            // below.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(2131887538),
                enabled = data.canTransferCredits && !showCamera && !isRefreshing,
                icon = rememberVectorPainter(Icons.Filled.Send),
                onClick = { showConfirmDialog.value = true },
            )
        },
        ModalSheetType.MODAL,
        topBarContent = { Text(stringResource(2131887541)) },
        onDismiss = onClose,
    ) {
        PullToRefreshBox(
            modifier = Modifier.fillMaxSize(),
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
        ) {
            TransferForm(
                showCamera,
                data,
                isRefreshing,
                onAction,
                focusManager,
                permissionState,
                isCameraOpen,
            )
        }
    }
    if (showConfirmDialog.value) {
        ConfirmTransferDialog(
            credits = data.creditsToTransfer,
            recipient = data.destinationId,
            onDismiss = { showConfirmDialog.value = false },
            onConfirm = {
                focusManager.clearFocus(false)
                onAction(TransferAction.StartTransfer)
                showConfirmDialog.value = false
            },
        )
    }
}

/**
 * Full width panel showing the given credits.
 */
@Composable
fun CreditsSummaryCard(credits: Int) {
    PanelLayout(Modifier.fillMaxWidth()) {
        // The credit count is passed twice, once to pick the plural form and once as the number
        // shown.
        Text(pluralStringResource(R.plurals.credits_transfer_available, credits, credits), Modifier.padding(16.dp))
    }
}
