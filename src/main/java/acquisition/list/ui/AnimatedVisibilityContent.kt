/*
 * Wraps a BoxScope content lambda so it can be called from an AnimatedVisibility block, running it
 * with the supplied BoxScope as its receiver.
 */
package acquisition.list.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

class AnimatedVisibilityContent(val content: @Composable BoxScope.() -> Unit) {
    @Composable
    operator fun invoke(
        animatedVisibility: AnimatedVisibilityScope,
        boxScope: BoxScope,
    ) {
        content(boxScope)
    }
}
