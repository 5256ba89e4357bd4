/*
 * Lays out the credit-transfer form as one scrollable, centered column with 32 dp gaps. It holds
 * barcode content, a destination-ID text field, a scan overlay and a faded hint line. isHidden
 * chooses between the barcode content, shown when false, and the scan overlay, shown when true,
 * and each animates in and out. Every edit goes out through onAction instead of local state, so
 * the field's value always comes from transferForm. isRefreshing is passed unchanged to both the
 * trailing icon and the overlay, so they share one mutable flag.
 */
package app.credits.transfer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components2.ScrollableColumn
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PullToRefreshContent(
    isHidden: Boolean,
    transferForm: CreditTransferState.TransferReady,
    isLocked: Boolean,
    onAction: (TransferAction) -> Unit,
    inputState: FocusManager,
    transferStatus: PermissionState,
    isRefreshing: MutableState<Boolean>
) {
    ScrollableColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(16.dp)
    ) {
        AnimatedVisibility(!isHidden) {
            BarcodeAnimatedContent(
                transferForm = transferForm,
                isLocked = isLocked,
                onAction = onAction,
                inputState = inputState
            )
        }

        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = transferForm.destinationId,
            onValueChange = remember(onAction) {
                { id: String -> onAction(TransferAction.UpdateDestinationId(id)) }
            },
            readOnly = false,
            enabled = !isLocked,
            label = TransferComposables.bodyTextLambda,
            trailingIcon = {
                DestinationIdTrailingIcon(
                    transferForm = transferForm,
                    isLocked = isLocked,
                    isHidden = isHidden,
                    transferStatus = transferStatus,
                    onAction = onAction,
                    isRefreshing = isRefreshing
                )
            },
            supportingText = if (!transferForm.destinationIdIsValid)
                TransferComposables.subtitleTextLambda
            else null,
            isError = !transferForm.destinationIdIsValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { inputState.clearFocus() }),
            singleLine = true
        )

        AnimatedVisibility(isHidden) {
            ScanOverlayContent(
                isRefreshing = isRefreshing,
                onAction = onAction
            )
        }

        Text(
            text = stringResource(R.string.credits_transfer_hint),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
