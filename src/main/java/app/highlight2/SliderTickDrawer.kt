/*
 * Draws the slider track as one thick line across the canvas and a text label below each stop,
 * mirroring direction in right-to-left layouts. The number of stops is the SliderState's steps
 * plus both ends. Each stop takes its pre-measured label from the list by position.
 */
package app.highlight2

import androidx.compose.material3.SliderState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class SliderTickDrawer(
    private val activeTrackColor: Color,
    private val sliderPositions: SliderState,
    private val sliderPositionsStops: ArrayList<TextLayoutResult>,
    private val tickOffset: Dp,
    private val inactiveTrackColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val isRtl = scope.layoutDirection == LayoutDirection.Rtl
        val sliderStart = Offset(0f, scope.center.y)
        val sliderEnd = Offset(scope.size.width, scope.center.y)
        // In RTL layouts fraction 0 lands at the right edge, so labels run from right to left.
        val tickStart = if (isRtl) sliderEnd else sliderStart
        val tickEnd = if (isRtl) sliderStart else sliderEnd

        drawLine(
            activeTrackColor,
            tickStart,
            tickEnd,
            5.dp.toPx(),
            StrokeCap.Round
        )

        // Tick positions as fractions of the track, both ends included
        val stages = 0 until (sliderPositions.steps + 2)
        // With steps = 2 there are four stops at 0, 1/3, 2/3 and 1, so the label list needs at
        // least steps + 2 entries or indexing throws.
        val fractions = stages.map { it.toFloat() / (sliderPositions.steps + 1) }

        // Each stop's label is centered horizontally below its tick
        fractions.forEachIndexed { idx, fraction ->
            val beanConfig = sliderPositionsStops[idx]
            val center = lerp(tickStart, tickEnd, fraction).x
            val size = beanConfig.size.width
            val beanOffset =
                (scope.center.y + tickOffset.toPx() / 2f) + 2.dp.toPx()
            val offset = Offset(center - size / 2f, beanOffset)
            drawText(beanConfig, color = inactiveTrackColor, topLeft = offset)
        }
    }
}
