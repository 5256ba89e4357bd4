/*
 * Pointer-input coroutine body that runs tap detection in the given scope. The nested
 * InputEventCallback is passed as the fourth callback and clears focus on the shared
 * FocusController when called.
 */
package acquisition

import focus.FocusController
import geometry.Offset
import gestures.TapGestures
import pointer.PointerInputScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class InputEventCollector(
    val stage: FocusController,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(arg: PointerInputScope) {
        // Tap detection with the first three callbacks left at their defaults
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            TapGestures.detectTaps(arg, null, null, InputEventCallback(stage), continuation, 7)
        }
    }

    /**
     * Ignores the tap offset; any position clears focus, passing false to clearFocus.
     */
    class InputEventCallback(
        val stage: FocusController,
    ) : (Offset) -> Unit {

        override fun invoke(it: Offset) {
            stage.clearFocus(false)
        }
    }
}
