package zoom

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import transform.maxDimension

class SnapStarter(
    private val scope: CoroutineScope,
    private val owner: AccountStateHolder
) : Function1<Offset, Unit> {
    override fun invoke(p1: Offset) {

        // Delegate.
        scope.launch {

            // Guard to ensure bound exists.
            val position = owner.currentPosition() ?: return@launch

            // Check whether the bound is already at its largest size.
            val boundSize = position.bound
            // Example: a largest dimension of 1.5 gives 2, and a largest dimension of 3 gives 3.
            val maxSize = max(2.0f, maxDimension(boundSize.size) * 1.0f)
            val maxSizeZ = maxDimension(boundSize.scaledSize())
            // Also true when the scaled size already exceeds the target.
            val atMax = maxSize - maxSizeZ < 0.01f

            // Position is read again here, and everything below uses this value.
            val current = owner.currentPosition() ?: return@launch

            // Build the new bound: enlarge, or reset when already at the largest size.
            val newBound = current.bound.let {
                val maxK = if (!atMax) {
                    max(2.0f, maxDimension(it.size) * 1.0f)
                } else {
                    // With maxK equal to maxDim the scale below is 1, which resets the zoom.
                    maxDimension(it.size) * 1.0f
                }
                val maxDim = maxDimension(it.size)
                // Scale is maxK / maxDim. For example, 2 / 1.5 ≈ 1.33.
                val aig = Acquisition(maxK / maxDim, it.size)
                aig
            }

            // Target offset for the new bound, clamped.
            val outVector = owner.snapTarget(
                current.offset,
                p1,
                0L,
                current.bound,
                newBound
            ).let {
                // Clamped against the new bound, so the target stays valid after zooming.
                owner.clampOffset(it, newBound)
            }

            // Animate to the new bound while holding the mutex.
            owner.mutex.mutate(
                MutatePriority.UserInput,
                ZoomAnimation(current, newBound, outVector, owner, p1)
            )

        }

    }
}
