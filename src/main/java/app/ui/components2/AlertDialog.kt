package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

/** A slot of composable content, as the dialog helpers name it. */
typealias ComposableLambda = @Composable () -> Unit

/**
 * Shows an alert dialog.
 */
@Composable
fun showAlertDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    text: ComposableLambda,
    confirmButton: ComposableLambda? = null,
    title: ComposableLambda? = null,
    dismissButton: ComposableLambda? = null,
    icon: ComposableLambda? = null,
) {
    // Dialog calls onDismissRequest on back press or an outside tap. DialogBodyLambda's slots go
    // top to bottom: icon, title, text, dismiss button, confirm button.
    Dialog(onDismissRequest = onDismissRequest) {
        DialogBodyLambda(
            modifier,
            icon,
            dismissButton ?: {},
            confirmButton,
            title,
            text,
        )()
    }
}
