/*
 * Draws a small icon tile: a Box clips to rounded corners, paints the color, then pads so the icon
 * sits 7.dp in from each edge.
 */
package app.ui.components2

import androidx.compose.material3.ButtonDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

// Icon centred on a clipped, coloured background
@Composable
fun IconBox(
    iconPainter: Painter,
    backgroundColor: Color,
    tint: Color
) {
    // Clip comes before background, so the rectangular fill is cut to the rounded shape. Padding
    // comes last, so the fill also covers the padded area and the tile is the icon size plus 14.dp
    // each way.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4)) // Rounded clip around the box
            .background(color = backgroundColor, shape = RectangleShape) // Background color
            .padding(7.dp), // Inner padding around the icon
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.size(ButtonDefaults.IconSize),
            tint = tint
        )
    }
}
