/*
 * Draws a clickable price row for the paywall: an icon, a one-line header over a two-line
 * description, and either the price or a spinner at the end. Colors come from the Material theme's
 * secondary container pair. Disabling the card does not change the colors; it only swaps the click
 * handler for null when calling ButtonWithColors.
 */
package app.billing3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.components2.ButtonWithColors
import app.R
import androidx.compose.material3.MaterialTheme

@Composable
fun priceCard(
  modifier: Modifier = Modifier,
  enabled: Boolean,
  showDivider: Boolean,
  description: AnnotatedString,
  header: String,
  price: String,
  icon: Painter = painterResource(R.drawable.add_2_24px),
  iconTint: Color = Color.Unspecified,
  onClick: () -> Unit
) {
  val colors = MaterialTheme.colorScheme
  // Despite the names, containerColor becomes the content color and disabledContainerColor the
  // background, whether the card is enabled or not.
  val containerColor: Color =
    colors.onSecondaryContainer
  val disabledContainerColor: Color = colors.secondaryContainer

  ButtonWithColors(
    onClick = if (enabled) onClick else null,
    backgroundColor = disabledContainerColor,
    modifier = modifier,
    contentColor = containerColor
  ) {
    Row(
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // With the default Color.Unspecified tint, the painter's own colors are drawn untinted.
      Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = iconTint
      )
      Spacer(modifier = Modifier.width(8.dp))
      // weight(1f) gives the text column all width left over, so the price stays at the end and
      // long text is ellipsized instead of pushing it out.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // Only the header sets its color; the description inherits the button's content color.
        Text(
          text = header,
          color = colors.onSecondaryContainer,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.labelLarge
        )
        Text(
          text = description,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = MaterialTheme.typography.bodySmall
        )
      }
      Spacer(modifier = Modifier.size(16.dp))
      // While showDivider is set, a progress indicator takes the place of the price
      if (showDivider) {
        // LocalContentColor makes the spinner match the content color that the button supplies.
        CircularProgressIndicator(color = LocalContentColor.current)
      } else {
        Text(text = price, style = MaterialTheme.typography.labelLarge)
      }
    }
  }
}
