/*
 * Suspends on a pointer scope and handles double taps until cancelled, flipping visibleState and
 * switching the zoom between 2x and its reset state.
 */
package app.ui.components2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun VisibilityToggleLoop(
    scope: PointerInputScope,
    visibleState: MutableState<Boolean>,
    scaleState: MutableFloatState,
    offsetXState: MutableFloatState,
    offsetYState: MutableFloatState
) = scope.detectTapGestures(onDoubleTap = {
    if (visibleState.value) {
        // The old flag value is checked before it flips. When it is true, a double tap resets
        // scale to 1 and clears any pan offset.
        scaleState.floatValue = 1F
        offsetXState.floatValue = 0F
        offsetYState.floatValue = 0F
    } else {
        // Otherwise scale jumps to 2, and the offsets are left unchanged.
        scaleState.floatValue = 2F
    }

    visibleState.value = visibleState.value.not()
})
