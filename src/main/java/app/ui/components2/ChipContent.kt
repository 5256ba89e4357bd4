/*
 * Wraps SizedPrimaryButton in a class whose invoke draws it, so the arguments are fixed at
 * construction and every draw reuses the same values.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ChipContent(
    private val text: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val color: androidx.compose.ui.graphics.Color,
    private val borderColor: androidx.compose.ui.graphics.Color,
    private val shape: ButtonSize,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Every field passes through under its own name; shape is a ButtonSize.
        SizedPrimaryButton(
            text = text,
            modifier = modifier,
            enabled = enabled,
            selected = selected,
            color = color,
            borderColor = borderColor,
            onClick = onClick,
            shape = shape
        )
    }
}
