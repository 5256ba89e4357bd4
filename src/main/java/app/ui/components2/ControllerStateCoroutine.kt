/*
 * Pointer-input handler that waits for taps and clears focus through the captured FocusManager on
 * each one.
 */
package app.ui.components2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

class ControllerStateCoroutine(
    val controller: FocusManager
) : suspend (PointerInputScope) -> Unit {
    // Clears the focus on every tap
    override suspend fun invoke(scope: PointerInputScope) {
        // The call keeps suspending and handling taps until the pointer-input scope is cancelled.
        scope.detectTapGestures(onTap = { controller.clearFocus(false) })
    }
}
