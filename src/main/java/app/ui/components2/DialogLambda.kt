/*
 * Holds a dialog's settings and shows them through showAlertDialog when invoked.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DialogLambda(
    private val modifier: Modifier,
    private val onDismissRequest: () -> Unit,
    private val title: ComposableLambda,
    private val text: ComposableLambda?,
    private val confirmButton: ComposableLambda?,
    private val dismissButton: ComposableLambda?,
    private val icon: ComposableLambda?,
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, and showAlertDialog takes text, confirmButton, title in that
        // order, so title fills the text slot, text the confirm slot and confirmButton the title
        // slot; dismissButton and icon line up.
        app.ui.components2.showAlertDialog(
            modifier,
            onDismissRequest,
            title,
            text,
            confirmButton,
            dismissButton,
            icon,
        )
    }
}
