/*
 * Shows a page-type modal sheet: the resend button calling onAction as bottom bar, OtpBodyLambda
 * as content, and onDismiss on dismissal.
 */
package app.otp

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold

internal class OtpDialogLambda internal constructor(
    var onDismiss: () -> Unit,
    var onAction: () -> Unit,
    var colors: ScrollState,
    var text: String
) {
    @Composable
    operator fun invoke() {
        // The content padding from SheetScaffold is passed through to the body's Column.
        SheetScaffold(
            bottomBar = { ActionButtonLambda(onAction)() },
            type = ModalSheetType.PAGE,
            onDismiss = onDismiss,
            content = { contentPadding ->
                OtpBodyLambda(colors, text)(contentPadding)
            }
        )
    }
}
