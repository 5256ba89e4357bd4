/*
 * Draws a segmented progress bar as a row of count equal-width bars, each 4 dp tall and 4 dp
 * apart. Bars up to and including current are filled with the primary color, and the rest use
 * primaryContainer.
 */
package acquisition

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun ProgressStepper(
    modifier: Modifier,
    current: Int,
    count: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each segment animates its own color, so changing current fades only the affected bars
        // over 300 ms. With current = 1 and count = 4, bars 0 and 1 are primary and bars 2 and 3
        // are container; a count of 0 draws an empty row.
        repeat(count) { index ->
            val color by animateColorAsState(
                targetValue = if (index <= current) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer,
                animationSpec = tween(durationMillis = 300),
                label = "progressStepperColor",
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(
                        color = color,
                        shape = RoundedCornerShape(4.dp),
                    )
                    .clip(RoundedCornerShape(4.dp)),
            )
        }
    }
}
