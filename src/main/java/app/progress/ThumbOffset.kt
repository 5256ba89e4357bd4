/*
 * Places the thumb so that its center lies on the stored thumb position. A 24 dp thumb at density
 * 2 is 48 px wide, so position 100 gives x 76.
 */
package app.progress

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

class ThumbOffset(private val thumbWidth: Dp, private val thumbOffset: MutableFloatState):
    (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset((thumbOffset.floatValue - with(density) { thumbWidth.toPx() } / 2).toInt(), 0)
    }
}
