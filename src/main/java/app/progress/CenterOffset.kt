/*
 * Turns a slider value into a horizontal pixel offset for an indicator, clamped so the indicator's
 * right edge never passes the end of the track.
 */
package app.progress

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class CenterOffset(
    private val sliderValue: State<Int>,
    private val trackWidth: MutableFloatState,
    private val indicatorWidth: MutableIntState
): (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Keeps the indicator fully inside the track.
        val x = sliderValue.value.coerceIn(0..(trackWidth.floatValue.roundToInt() - indicatorWidth.intValue))
        return IntOffset(x, 0)
    }
}
