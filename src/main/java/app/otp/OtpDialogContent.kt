/*
 * Builds the modal code-entry sheet. The screen body fills the sheet content using the scaffold's
 * padding, and a button fills the dismiss slot. Both get the same codeState and onCodeChanged, so
 * the button's handler sees the text typed in the body. A dismiss request goes to onDismiss.
 */
package app.otp

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold

@Composable
fun OtpDialogContent(
    onDismiss: () -> Unit,
    onCodeChanged: (String) -> Unit,
    codeState: MutableState<TextFieldValue>,
    scrollState: ScrollState,
    title: String,
    onResend: () -> Unit,
    subtitle: String?
) {
    // onResend is wired to the body's onBackClick, which drives the text action button at the
    // bottom of the body.
    SheetScaffold(
        onDismissRequest = onDismiss,
        dismissButton = { ClearTextButton(onCodeChanged, codeState) },
        type = ModalSheetType.MODAL,
        content = { contentPadding ->
            OtpScreenContent(
                contentPadding = contentPadding,
                scrollState = scrollState,
                title = title,
                onBackClick = onResend,
                subtitle = subtitle,
                onCodeChanged = onCodeChanged,
                codeState = codeState
            )
        }
    )
}
