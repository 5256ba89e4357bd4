package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

class TextFieldLambda2(
    private val label: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val textStyle: Painter,
    private val singleLine: Boolean,
    private val onClick: () -> Unit,
) {
    /**
     * The fields map onto different button parameters: readOnly sets fillWidth, textStyle is
     * the icon, and singleLine sets contentEnabled.
     */
    @Composable
    operator fun invoke() {
        DefaultSecondaryIconButton(
            text = label,
            modifier = modifier,
            enabled = enabled,
            fillWidth = readOnly,
            icon = textStyle,
            contentEnabled = singleLine,
            onClick = onClick,
        )
    }
}
