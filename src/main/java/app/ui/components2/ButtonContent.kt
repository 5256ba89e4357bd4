package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Passes enabled, selected and loading to DefaultErrorButton as enabled, fillWidth and (while
 * loading, the progress in place of the label) contentEnabled. The rest go through unchanged.
 */
class ButtonContent(
    private val text: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val loading: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        DefaultErrorButton(
            text = text,
            modifier = modifier,
            enabled = enabled,
            fillWidth = selected,
            contentEnabled = !loading,
            onClick = onClick
        )
    }
}
