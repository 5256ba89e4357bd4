package app.screenrecord

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.display.ScreenDisplayCode

/**
 * Content lambda function that wraps a timer selector.
 * 
 * @property modifier Layout modifier
 * @property enabled Whether the timer is enabled
 * @property content The ScreenDisplayCode to display
 * @property selected Whether the timer is selected
 * @property onClick Click handler
 */
class ContentLambdaWrapper(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val content: ScreenDisplayCode,
    private val selected: Boolean,
    private val onClick: () -> Unit
) {
    
    /**
     * Invokes the composable content.
     */
    @Composable
    operator fun invoke() {
        // Passes every stored argument straight through; all are fixed at construction, so changed
        // selection or enabled state needs a new wrapper instance.
        TimerSelector(
            modifier = modifier,
            enabled = enabled,
            content = content,
            selected = selected,
            onClick = onClick
        )
    }
}
