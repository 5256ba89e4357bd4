/*
 * Sets isDragging to true when a drag starts; SliderContent reads this flag to pick the thumb
 * color.
 */
package app.progress

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class MarkDragging(private val isDragging: MutableState<Boolean>) :
    (Offset) -> Unit {
    override fun invoke(it: Offset) {
        isDragging.value = true
    }
}
