/*
 * Captures a button's modifier, label, enabled flag and click handler, and renders them as an
 * IconLabelButton when invoked from a composable.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ClickableButtonLambda(
    private val modifier: Modifier,
    private val label: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconLabelButton(
            modifier= modifier,
            text= label,
            onClick= onClick,
            enabled= enabled,
        )
    }
}
