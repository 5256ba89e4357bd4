/*
 * Lays out the inside of an outlined button as one full-width row: a 32 dp leading visual picked
 * by two flags, a spacer, a label taking the leftover width, then a trailing icon slot. The class
 * implements the RowScope composable function type, so it is passed where row content is expected.
 * The Painter field named textStyle supplies the leading visual in every branch.
 */
package app.ui.components2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

class OutlinedButtonContent(
    private val enabled: Boolean,
    private val contentColor: Color,
    private val hasIcon: Boolean,
    private val textStyle: Painter,
    private val iconTint: Color,
    private val text: String,
    private val icon: @Composable RowScope.() -> Unit,
    private val colors: Color?,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first true flag wins: enabled gives a framed image, otherwise hasIcon gives
            // IconBadge, otherwise a plain tinted icon.
            if (enabled) {
                // Image framed by a bordered, rounded box
                Box(
                    modifier = Modifier.size(32.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .border(1.dp, SolidColor(contentColor), iconBorderShape())
                        .padding(3.dp),
                ) {
                    // Clipped to the frame's 4 dp corners, the image fills what the 3 dp padding
                    // leaves: 32 minus 6, a 26 dp square.
                    var imageModifier = Modifier.fillMaxSize(1f).clip(RoundedCornerShape(4.dp))
                    if (colors != null) {
                        // A non-null colors paints a backdrop behind the image; with null the
                        // image is drawn with no backdrop.
                        imageModifier = imageModifier.background(colors, RectangleShape)
                    }
                    Image(
                        painter = textStyle,
                        contentDescription = null,
                        modifier = imageModifier,
                    )
                }
            } else if (hasIcon) {
                app.ui.components2.IconBadge(textStyle, contentColor, iconTint)
            } else {
                Icon(
                    painter = textStyle,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = iconTint,
                )
            }
            Spacer(Modifier.size(ButtonDefaults.IconSpacing))
            // Weight with fill set makes the label take all width left after the leading visual,
            // spacer and trailing icon, wrapping to at most two lines; its color comes from
            // LocalContentColor, not contentColor.
            Text(
                text = text,
                modifier = Modifier.weight(1f, true),
                color = LocalContentColor.current,
                maxLines = 2,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Runs last in the Row, so the trailing icon sits after the label at the end.
            icon()
        }
    }
}
