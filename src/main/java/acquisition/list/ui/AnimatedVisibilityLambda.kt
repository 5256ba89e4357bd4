/*
 * Fades a close button in and out as the shared boolean state changes; the button's click runs the
 * given callback.
 */
package acquisition.list.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AnimatedVisibilityLambda(private val visibleState: MutableState<Boolean>, private val content: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading visibleState.value here subscribes this composition to that state.
        AnimatedVisibility(visible = visibleState.value, enter = fadeIn(), exit = fadeOut(), content = AnimatedContentLambda(content))
    }
}
