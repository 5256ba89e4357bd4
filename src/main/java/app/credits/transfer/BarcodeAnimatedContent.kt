/*
 * Lays out the credit amount editor: a header, a centered destination overline and a single-line
 * numeric field with decrement and increment buttons on either side. Typing, both buttons and the
 * keyboard all turn input into TransferAction values passed to onDismiss, so the shown amount
 * changes only when the owner supplies a new TransferReady. While visible is true the field is
 * disabled, and both side buttons receive the same flag. The keyboard's Next action calls
 * setVisible(false) on the focus controller instead of moving focus.
 */
package app.credits.transfer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.focus.FocusController

@Composable
fun AnimatedVisibilityScope.BarcodeAnimatedContent(
    viewModel: CreditTransferState.TransferReady,
    visible: Boolean,
    onDismiss: (TransferAction) -> Unit,
    state: FocusController,
) =
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The header comes first, so the overline and the amount field always sit below it.
        TransferHeader(viewModel.header)
        // spacedBy(8.dp) also adds space on both sides of this Spacer, so the header and the
        // overline end up 8 + 16 + 8 = 32 dp apart.
        Spacer(
            modifier = Modifier
                .height(16.dp),
        )
        // A long label is cut to a single line with an ellipsis rather than wrapping above the
        // field.
        Text(
            text = stringResource(R.string.overline_transfer_credits_destination),
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
        // The field is controlled: its text is always viewModel.creditsToTransfer rendered with
        // toString, so an amount of 0 shows as "0". A keystroke appears only after onDismiss
        // produces a state with the parsed amount. The number keyboard is requested, but pasted
        // text can still hold other characters, which is why onValueChange filters to digits.
        OutlinedTextField(
            value = viewModel.creditsToTransfer.toString(),
            onValueChange = dismissOnInput@{ input ->
                val next = input
                    .filter { char -> char.isDigit() }

                // Everything but digits is dropped first, so "1 2a3" becomes 123; ParseDigitsAction
                // sends it as the amount, and input with no digits or beyond Int as 0.
                ParseDigitsAction(onDismiss)(next)
            },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = !visible,
            readOnly = false,
            textStyle = MaterialTheme.typography.headlineSmall.copy(
                textAlign = TextAlign.Center,
            ),
            leadingIcon = {
                DecrementButtonContent(
                    viewModel = viewModel,
                    visible = visible,
                    onDismiss = onDismiss,
                )
            },
            trailingIcon = {
                IncrementButtonContent(
                    viewModel = viewModel,
                    visible = visible,
                    onDismiss = onDismiss,
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    state.setVisible(false)
                },
            ),
            singleLine = true,
        )
    }
