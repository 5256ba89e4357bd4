/*
 * Starts a fling from a release velocity on a coroutine launched in scope. A moving owner runs an
 * AcquisitionViewModel under its mutex at Default priority. A stopped owner instead gets a haptic
 * followed by a settle.
 */
package zoom

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.gesture.HapticFeedback

class FlingStarter(
    private val scope: CoroutineScope,
    private val owner: AccountStateHolder,
    private val animator: HapticFeedback,
    private val range: Density,
) : Function1<Velocity, Unit> {
    override fun invoke(p1: Velocity) {

        // Delegate.
        scope.launch {

            // Assert.
            if (!owner.isStopped()) {

                // Validate.
                val x = p1.x
                val y = p1.y
                // Any NaN or infinite component throws inside the launched coroutine. The error
                // therefore reaches the scope, not the caller of invoke.
                if (x.isInfinite() || x.isNaN() || y.isInfinite() || y.isNaN()) {
                    throw IllegalStateException("Invalid velocity = $p1")
                }

                // Run the fling while holding the mutex.
                owner.mutex.mutate(
                    MutatePriority.Default,
                    AcquisitionViewModel(
                        position = owner.currentPosition()!!,
                        velocity = p1,
                        density = range,
                        owningCaptureViewModel = owner
                    )
                )

            } else {

                // Emit haptic.
                animator.performHaptic()

                // Settling comes after the haptic within the same coroutine.
                owner.settle()

            }

        }

    }
}
