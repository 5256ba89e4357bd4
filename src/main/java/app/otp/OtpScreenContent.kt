/*
 * Lays out the code-entry screen as a scrolling column: two fixed headings, the caller's title in
 * a set weight, a prompt, the code field and a text action button. The field reads and writes the
 * shared codeState through three handler objects. Each edit replaces the value, SMS code autofill
 * sets the text with the cursor at the end, and the keyboard Done action passes the current text
 * to onCodeChanged. A non-null subtitle both marks the field as in error and appears under it.
 */
package app.otp

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.components2.TextActionButton
import modifiers.autofill
import s0.R0_2
import utils.JsonCollections

/**
 * Inner Composable for OTP screen content.
 */
@Composable
fun OtpScreenContent(
    contentPadding: PaddingValues,
    scrollState: ScrollState,
    title: String,
    onBackClick: () -> Unit,
    subtitle: String?,
    onCodeChanged: (String) -> Unit,
    codeState: MutableState<TextFieldValue>
) {
    // Padding is applied before verticalScroll, so contentPadding and the 16dp inset stay fixed
    // around the scrolling area instead of scrolling with the content.
    Column(
        modifier = R0_2.a(
            Modifier.fillMaxSize().padding(contentPadding).padding(16.dp).verticalScroll(scrollState)
        ),
        verticalArrangement = Arrangement.e,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(2131887731),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.e
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(2131887730),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.j
        )

        Text(
            text = title,
            fontWeight = FontWeight.h,
            style = MaterialTheme.typography.j
        )

        Spacer(Modifier.height(24.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(2131886950, 6),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.i
            )
            // The value updater and the autofill updater are remembered with no keys, so they keep
            // the codeState captured on the first composition. The field stays on a single line
            // and uses a numeric password keyboard whose action key is Done.
            OutlinedTextField(
                value = codeState.value,
                onValueChange = remember { OtpStateUpdater(codeState) },
                modifier = Modifier
                    .fillMaxWidth()
                    .autofill(
                        JsonCollections.singletonList(AutofillType.SmsOtpCode),
                        remember { OtpTextUpdater(codeState) }
                    ),
                isError = subtitle != null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = remember(onCodeChanged) {
                    // Keyed on onCodeChanged so that a new submit callback takes effect. The
                    // handler reads codeState when the key is pressed, so it always submits the
                    // latest text.
                    OtpSubmitHandler(codeState, onCodeChanged)
                }),
                singleLine = true,
                supportingText = { ErrorMessageContent(subtitle) }
            )
        }

        Spacer(Modifier.height(16.dp))

        // Tapping this button calls onBackClick, which the sheet supplies as its resend callback.
        TextActionButton(onClickLabelRes = stringResource(2131887726), onClick = onBackClick)
    }
}
