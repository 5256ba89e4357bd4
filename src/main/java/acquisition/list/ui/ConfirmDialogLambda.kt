/*
 * Draws a full-width primary confirm button, padded 16 dp on every side, that calls onConfirm when
 * it is pressed.
 */
package acquisition.list.ui

import app.ui.components2.PrimaryButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class ConfirmDialogLambda(private val onConfirm: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Because the padding comes after fillMaxWidth, it insets the button within the full width
        // instead of widening it.
        PrimaryButton(Modifier.fillMaxWidth().padding(16.dp), stringResource(R.string.label_button_confirm), onClick = onConfirm)
    }
}
