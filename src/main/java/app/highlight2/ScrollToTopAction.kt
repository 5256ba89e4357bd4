/*
 * Starts ScrollToTopAnimation for the scroll state as a new coroutine in the given scope and
 * returns without waiting for it.
 */
package app.highlight2

import coroutines.ContextScope
import scope.Builders
import scroll.ScopeItem

class ScrollToTopAction(
    val scope: ContextScope,
    val scrollState: ScopeItem,
) : Function0<Unit> {

    override fun invoke() {
        val animation = ScrollToTopAnimation(scrollState)
        Builders.launch(scope, null, null, animation, 3)
    }
}
