/*
 * Listens for taps in a pointer-input scope and gives each tap position to a DragDeltaHandler, so
 * tapping the track jumps the value to that point.
 */
package app.progress

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun DragGestureLoop(
    scope: PointerInputScope,
    maxDelta: Float,
    density: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    sliderState: MutableFloatState
) {
    scope.detectTapGestures(
        onTap = DragDeltaHandler(
            maxDelta,
            density,
            onValueChange,
            sliderState
        )
    )
}
