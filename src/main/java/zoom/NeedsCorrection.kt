package zoom

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.abs
import transform.scaleOffset

class NeedsCorrection(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags,
),
    Function1<Offset, Boolean> {
    override fun invoke(p1: Offset): Boolean {

        // Part of the delta that is left after clamping the target offset.
        val holder = receiver as AccountStateHolder
        // With no current position there is nothing to correct, so the answer is false.
        val position = holder.currentPosition() ?: return false
        val bound = position.bound
        val delta = scaleOffset(p1, bound)
        val target = position.offset - delta
        // Example: delta.x 10, target.x -5 clamped to 0, so consumed.x = 10 - 5 = 5. Anything over
        // 0.01 counts as movement.
        val consumed = delta - (holder.clampOffset(target, bound) - target)

        // Compare along the dominant axis of the delta.
        return abs(if (abs(delta.x) > abs(delta.y)) {
            consumed.x
        } else {
            consumed.y
        }) > 0.01f

    }
}
