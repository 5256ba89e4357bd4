/*
 * Converts each drag step into a value. The horizontal delta is added to the thumb's current pixel
 * position in sliderState, and the result is clamped to the track width in trackState. It is then
 * scaled onto the value range that starts at density.start.
 */
package app.progress

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

class DragChangeHandler(
    private val maxDelta: Float,
    private val density: ClosedFloatingPointRange<Float>,
    private val onValueChange: (Float) -> Unit,
    private val sliderState: MutableFloatState,
    private val trackState: MutableFloatState
) :
    (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset
    ) {
        // Consuming the change keeps other pointer handlers from acting on the same event.
        change.consume()
        // Maps the dragged thumb position back onto the value range.
        val totalDelta = dragAmount.x + sliderState.floatValue
        val value = totalDelta.coerceIn(0f, trackState.floatValue)
        // For example, a thumb at 100 dragged by 50 on a 300 px track gives 0.5, and with maxDelta
        // 10 from start 0 the result is 5. A zero track width makes the ratio NaN.
        val ratio = value / trackState.floatValue
        val scaled = ratio * maxDelta
        val newDelta = density.start + scaled
        onValueChange(newDelta)
    }
}
