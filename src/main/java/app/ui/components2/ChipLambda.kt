/*
 * Captures a chip's settings and passes them to the Chip composable in this package when invoked,
 * so the chip can be handed around as an object.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

class ChipLambda(
    private val modifier: Modifier,
    private val text: String,
    private val textStyle: Painter,
    private val containerColor: Long,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val colors: Color?,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Named arguments keep each field tied to its matching parameter whatever the order;
        // containerColor, a raw Long, and textStyle, a Painter, pass through unchanged.
        app.ui.components2.Chip(
            modifier = modifier,
            text = text,
            textStyle = textStyle,
            containerColor = containerColor,
            enabled = enabled,
            selected = selected,
            colors = colors,
            onClick = onClick,
        )
    }
}
