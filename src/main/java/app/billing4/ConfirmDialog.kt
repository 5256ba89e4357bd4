/*
 * Shows a modal confirmation dialog: its button calls onConfirmButtonClick, while back or
 * outside-tap dismissal calls onDismissRequest.
 */
package app.billing4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

@Composable
fun showConfirmDialog(modifier: Modifier = Modifier, onDismissRequest: () -> Unit, onConfirmButtonClick: () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        DialogButtonsContent(onConfirmButtonClick)
    }
}
