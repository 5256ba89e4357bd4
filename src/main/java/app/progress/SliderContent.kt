/*
 * Draws a custom slider inside a BoxWithConstraints: a 4 dp track that jumps the value to any
 * tapped point, and a 48 dp draggable thumb placed by its center. Each composition writes the
 * track width in pixels into sliderState and the thumb's pixel position into thumbState.
 * ThumbOffset reads these shared states for placement, and the tap and drag handlers read them to
 * map pixels back to values. New values leave only through onProgressChange, so the thumb moves
 * only when the caller recomposes with a new progress. The drag handlers toggle isDragging, which
 * picks the thumb color.
 */
package app.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SliderContent(
    private val progressRange: ClosedFloatingPointRange<Float>,
    private val progress: Float,
    private val onProgressChange: (Float) -> Unit,
    private val thumbWidth: Dp,
    private val sliderState: MutableFloatState,
    private val thumbState: MutableFloatState,
    private val isDragging: MutableState<Boolean>,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        (constraints.maxWidth).also {
            // This is written on each composition, so the tap handler and drag mapping always see
            // the current track width.
            sliderState.floatValue = it.toFloat()
        }

        val delta = progressRange.endInclusive - progressRange.start
        // scale is the fraction of the range that progress has covered. With range 0..10 and
        // progress 2.5 it is 0.25, which puts the thumb at 100 px on a 400 px track. A range whose
        // ends are equal gives an infinite or NaN scale.
        val scale = (progress - progressRange.start) / delta
        (sliderState.floatValue * scale).also {
            thumbState.floatValue = it
        }

        val dragModifier1 = Modifier
            .fillMaxWidth(1f)
            .height(4.dp)
            .clip(MaterialTheme.shapes.small)
            .background(MaterialTheme.colorScheme.secondaryContainer, RectangleShape)
            .let { modifier ->
                val sliderWidth = sliderState.floatValue
                // remember keeps the same lambda while the range and callback stay the same, so
                // this key alone does not restart the gesture coroutine.
                val dragAction = remember<suspend PointerInputScope.() -> Unit>(delta, progressRange, onProgressChange) {
                    {
                        DragGestureLoop(
                            scope = this,
                            maxDelta = delta,
                            density = progressRange,
                            onValueChange = onProgressChange,
                            sliderState = sliderState
                        )
                    }
                }

                // A change in track width, range or action cancels and restarts the tap loop,
                // which drops any tap in progress.
                modifier.pointerInput(sliderWidth, progressRange, dragAction)
            }
        Box(dragModifier1)

        // ThumbOffset reads thumbState at layout time, so creating it once still follows every
        // later thumb position.
        val thumbOffset = remember { ThumbOffset(thumbWidth, thumbState) }
        val thumbModifier = Modifier
            .offset(thumbOffset)
            .width(thumbWidth)
            .height(48.dp)

        // The thumb switches to the secondary color while a drag is in progress, as a visual cue.
        val thumbColor = if (isDragging.value) {
            MaterialTheme.colorScheme.secondary
        } else {
            MaterialTheme.colorScheme.primary
        }

        val dragModifier2 = thumbModifier
            .background(thumbColor, MaterialTheme.shapes.small)
            .align(Alignment.CenterStart)
            .let { modifier ->
                val sliderWidth = sliderState.floatValue
                val dragAction = remember<suspend PointerInputScope.() -> Unit>(delta, progressRange, onProgressChange) {
                    {
                        // The states are passed crossed: thumbState is given as the slider state
                        // and sliderState as the track. This makes DragChangeHandler add deltas to
                        // the thumb position and clamp them to the track width.
                        DetectDragLoop(
                            scope = this,
                            isDragging = isDragging,
                            maxDelta = delta,
                            density = progressRange,
                            onValueChange = onProgressChange,
                            sliderState = thumbState,
                            trackState = sliderState
                        )
                    }
                }

                modifier.pointerInput(sliderWidth, progressRange, dragAction)
            }
        Box(dragModifier2)
    }
}
