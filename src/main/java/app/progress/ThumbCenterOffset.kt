package app.progress

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/**
 * Returns the x that centers an indicator of the measured width on the thumb: a thumb at 150.7
 * with width 40 gives 150 - 20 = 130.
 */
class ThumbCenterOffset(
    private val thumbPosition: MutableFloatState,
    private val indicatorWidth: MutableIntState
):() -> Int {
    override fun invoke(): Int {
        return thumbPosition.floatValue.toInt() - indicatorWidth.intValue / 2
    }
}
