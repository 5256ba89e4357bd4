/*
 * Writes the laid-out element's width in pixels into indicatorWidth, the kind of state
 * CenterOffset and ThumbCenterOffset use to keep an indicator inside the track or centered on the
 * thumb.
 */
package app.progress

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

class UpdateSliderPosition(private val indicatorWidth: MutableIntState) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coo: LayoutCoordinates) {
        val width = coo.size.width
        indicatorWidth.intValue = width
    }
}
