/*
 * Animates a scroll state back toward offset zero by scrolling by the negated current offset.
 */
package app.highlight2

import animation.AnimationSpecs
import gestures.ScrollExtensions
import scope.CoroutineScope
import scroll.ScopeItem

class ScrollToTopAnimation(
    val scrollState: ScopeItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Example: an offset of 240 is read once and the state scrolls by -240f.
        val animationSpec = AnimationSpecs<Float>(null, 7)
        // Scroll back by the current offset to reach the top
        ScrollExtensions.animateScrollBy(
            scrollState,
            (0 - scrollState.offset.intValue()).toFloat(),
            animationSpec,
        )
    }
}
