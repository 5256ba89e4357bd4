/*
 * Shows a dismissable dialog whose surface hosts DuplicateDialogContent, passing the enabled flag
 * and both callbacks through unchanged.
 */
package app.deletedialog

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

@Composable
fun duplicate(
    enabled: Boolean,
    onDuplicateClick: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            Surface {
                DuplicateDialogContent(enabled, onDuplicateClick, onDismiss)
            }
        }
    )
}
