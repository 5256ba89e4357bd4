/*
 * Stores the settings of one small secondary icon button and replays them to
 * TinySecondaryIconButton each time the object is invoked during composition.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Composable lambda for Button.
 */
class ButtonLambda(
    private val text: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val textStyle: Painter,
    private val colors: Color?,
    private val outlined: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position in field order, so reordering the constructor changes which
        // parameter each value reaches; textStyle holds a Painter despite its name.
        TinySecondaryIconButton(
            text,
            modifier,
            enabled,
            textStyle,
            colors,
            outlined,
            onClick,
        )
    }
}
