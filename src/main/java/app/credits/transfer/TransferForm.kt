/*
 * Lays out the credit transfer form from the view model's Data and sends every edit back as a
 * TransferAction, without changing any state itself. Editing is locked while a refresh runs. The
 * recipient field is also locked while the camera is shown. Scanned codes reach
 * BarcodeResultHandler, which also receives isCameraOpen. The field shows its error text only
 * while destinationIdIsValid is false.
 */
package app.credits.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.barcode.CameraBarcodeScannerWithState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * The transfer form: the balance, the credits to send (capped by the view model), and the
 * recipient's user id, typed or scanned from their send_credits QR code while the camera shows, under
 * its overline, and the form's hint.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun TransferForm(
    showCamera: Boolean,
    data: CreditTransferState.Data,
    isRefreshing: Boolean,
    onAction: (TransferAction) -> Unit,
    focusManager: FocusManager,
    permissionState: PermissionState,
    isCameraOpen: MutableState<Boolean>,
) {
    // A full-width column with 16 dp between children: the header, the balance, the amount row,
    // the recipient, the optional scanner and the hint, in that order.
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TransferComposables.headlineTextLambda()
        CreditsSummaryCard(data.userCredits)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // DecrementButtonContent and IncrementButtonContent each build a composable lambda
            // from data, isRefreshing and onAction. The trailing () runs it in place inside the
            // Row, so the count sits between the two buttons.
            DecrementButtonContent(data, isRefreshing, onAction)()
            // Shows the amount the view model holds. The buttons only send actions, so any cap is
            // applied before the value comes back here.
            Text(data.creditsToTransfer.toString(), style = MaterialTheme.typography.headlineMedium)
            IncrementButtonContent(data, isRefreshing, onAction)()
        }
        // The destination's overline, one centred line (BarcodeAnimatedContent's).
        Text(
            text = stringResource(R.string.overline_transfer_credits_destination),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
        // Each keystroke is sent as UpdateDestinationId, and the field shows data.destinationId as
        // returned. Typed text appears only once the view model has stored it.
        OutlinedTextField(
            value = data.destinationId,
            onValueChange = { onAction(TransferAction.UpdateDestinationId(it)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !showCamera && !isRefreshing,
            label = TransferComposables.bodyTextLambda,
            leadingIcon = TransferComposables.leadingIconLambda,
            trailingIcon = { ScannerPanelContent(data, isRefreshing, showCamera, permissionState, onAction, isCameraOpen) },
            supportingText = if (data.destinationIdIsValid) null else TransferComposables.subtitleTextLambda,
            isError = !data.destinationIdIsValid,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            singleLine = true,
        )
        // The scanner is composed only while showCamera is true, and it leaves composition as soon
        // as showCamera turns false.
        if (showCamera) {
            // remember keyed on onAction keeps one handler across recompositions and builds a new
            // one only when onAction changes.
            CameraBarcodeScannerWithState(
                modifier = Modifier.fillMaxWidth().height(300.dp),
                onBarcodesDetected = remember(onAction) { BarcodeResultHandler(onAction, isCameraOpen) },
            )
        }
        // The form's closing hint (PullToRefreshContent's).
        Text(
            text = stringResource(R.string.credits_transfer_hint),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
