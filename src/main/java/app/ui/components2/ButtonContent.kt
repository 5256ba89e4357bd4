package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Passes enabled, selected and loading to DefaultErrorButton as isEnabled, isSelected and
 * isLoading. The remaining arguments go through unchanged.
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
            isEnabled = enabled,
            isSelected = selected,
            isLoading = loading,
            onClick = onClick
        )
    }
}
