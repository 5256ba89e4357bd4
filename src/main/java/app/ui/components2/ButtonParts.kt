package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** Button heights: StyledButton picks the padding and minimum height from it. */
enum class ButtonSize { DEFAULT, SMALL, TINY }

/** Button looks: StyledButton picks the default colours and filled or outlined from it. */
enum class ButtonStyle { PRIMARY, SECONDARY, GHOST, ERROR, OUTLINE_PRIMARY }

/**
 * The label of a StyledButton: the optional icon, tinted with [iconSize] or the content colour,
 * then the text. While the content is not enabled a progress indicator stands in its place.
 */
@Composable
fun LabelContent(
    text: String,
    icon: Painter?,
    size: ButtonSize,
    iconSize: Color?,
    labelStyle: ButtonColors,
    contentEnabled: Boolean = true,
) {
    val iconDp = if (size == ButtonSize.DEFAULT) 20.dp else 16.dp
    if (!contentEnabled) {
        CircularProgressIndicator(modifier = Modifier.size(iconDp), color = labelStyle.contentColor, strokeWidth = 2.dp)
        return
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            Icon(painter = icon, contentDescription = null, tint = iconSize ?: labelStyle.contentColor, modifier = Modifier.size(iconDp))
        }
        Text(
            text = text,
            style = if (size == ButtonSize.DEFAULT) MaterialTheme.typography.labelLarge else MaterialTheme.typography.labelMedium
        )
    }
}
