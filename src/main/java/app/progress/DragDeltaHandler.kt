/*
 * Serves as DragGestureLoop's onTap handler. Here sliderState holds the track width in pixels, not
 * a thumb position, so taps beyond it clamp to the end.
 */
package app.progress

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

class DragDeltaHandler(
    private val maxDelta: Float,
    private val density: ClosedFloatingPointRange<Float>,
    private val onValueChange: (Float) -> Unit,
    private val sliderState: MutableFloatState
) : (Offset) -> Unit {
    override fun invoke(
        it: Offset
    ) {
        // Maps the tapped horizontal position onto the value range.
        val p = it.x
        val value = p.coerceIn(0f, sliderState.floatValue)
        // For example, a tap at 75 on a 300 px track gives 0.25, and with maxDelta 100 from start
        // 0 that yields 25.
        val ratio = value / sliderState.floatValue
        val scaled = ratio * maxDelta
        val newDelta = density.start + scaled
        onValueChange(newDelta)
    }
}
