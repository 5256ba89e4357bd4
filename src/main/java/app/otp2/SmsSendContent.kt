/*
 * Renders the code-entry step: a headline, the masked phone number, a numeric code field, and a
 * button placed below the free space. Typed text goes out through PhoneInputChangeHandler as
 * UpdateData actions. The button's handler asks for the REQUEST_OTP step. sentState gates error
 * display: until the first edit sets it, any errorResId in the screen state stays hidden.
 */
package app.otp2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.R
import app.ui.components2.SmallGhostIconButton
import app.ui.components2.TextField

@Composable
fun ColumnScope.SmsSendContent(
    screenState: OtpState.ScreenData,
    focusRequester: FocusManager,
    onAction: (OtpAction) -> Unit,
    sentState: MutableState<Boolean>
) {
    Text(
        text = stringResource(R.string.restore_notification_hasher),
        style = MaterialTheme.typography.headlineMedium
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.otp_code_hidden),
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = screenState.maskedPhone,
            style = MaterialTheme.typography.titleSmall
        )
    }
    // The error is resolved from errorResId only once sentState is true. Before the first edit, or
    // while the id is null, null is passed. The label resource receives 6 as a format argument.
    TextField(
        modifier = Modifier,
        focusManager = focusRequester,
        value = screenState.data.challengeCode,
        label = stringResource(R.string.maximum_column_title, 6),
        error =
            if (sentState.value) screenState.errorResId?.let { stringResource(it) }
            else null,
        keyboardType = KeyboardType.Number,
        onNewValue =
            remember(onAction) {
                // Remembered with onAction as its only key, so the same handler instance, and the
                // sentState it captured, is reused until onAction changes.
                PhoneInputChangeHandler(onAction, sentState)
            }
    )
    // Takes the leftover height of the enclosing column, which pushes the button below it toward
    // the bottom.
    Spacer(modifier = Modifier.weight(1f))
    // Centred horizontally through ColumnScope.align, whatever the parent's own horizontal
    // alignment is.
    SmallGhostIconButton(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        text = stringResource(R.string.change_number),
        onClick = remember(onAction) { RequestOtpClickHandler(onAction) }
    )
}
