/*
 * When the owner reports it has stopped, this callback launches a coroutine that plays a haptic
 * and then settles the owner; otherwise it does nothing.
 */
package zoom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.gesture.HapticFeedback

class FlingCompletion(
    private val owner: AccountStateHolder,
    private val scope: CoroutineScope,
    private val animator: HapticFeedback,
) : Function0<Unit> {
    override fun invoke() {
        if (owner.isStopped()) {
            scope.launch {
                animator.performHaptic()
                owner.settle()
            }
        }
    }
}
