/*
 * Builds a slider track slot: a full-width, 5dp-high canvas that hands its drawing to
 * SliderTickDrawer. The drawer receives the colors, the measured stop labels and the tick offset
 * along with the current SliderState.
 */
package app.highlight2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Labels are placed below the canvas's vertical center, so they extend past its 5dp height.
 */
fun sliderTrackComposable(
    activeTrackColor: Color,
    stops: ArrayList<TextLayoutResult>,
    tickOffset: Dp,
    inactiveTrackColor: Color,
): @Composable (SliderState) -> Unit = { sliderPositions ->
    Canvas(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(5.dp),
        onDraw = SliderTickDrawer(
            activeTrackColor = activeTrackColor,
            sliderPositions = sliderPositions,
            sliderPositionsStops = stops,
            tickOffset = tickOffset,
            inactiveTrackColor = inactiveTrackColor
        )
    )
}
