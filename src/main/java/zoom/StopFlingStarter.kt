/*
 * Halts whatever is running on the owner's mutex. It does this by launching a mutate at Default
 * priority with an empty block, which returns right away.
 */
package zoom

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StopFlingStarter(
    private val scope: CoroutineScope,
    private val owner: AccountStateHolder
) : Function1<Offset, Unit> {
    override fun invoke(p1: Offset) {

        // Delegate.
        scope.launch {

            // Taking the mutex interrupts a running animation.
            owner.mutex.mutate(MutatePriority.Default) { }

        }

    }
}
