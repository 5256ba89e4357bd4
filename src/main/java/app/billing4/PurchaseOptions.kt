/*
 * Draws a tappable purchase card for a credit pack. PurchaseOption fills in a localized title, a
 * pluralized credits label and the renewal period text. It passes them, with the caller's
 * formatted price, to PurchaseOptionCard. The card is a primary-colored Surface that turns
 * disabled while selected and then shows only a centered progress indicator instead of its labels.
 * When not selected, it lays out the credits and title on the left and the price and renewal
 * period on the right.
 */
package app.billing4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util2.pluralString
import app.R

@Composable
public fun PurchaseOption(
  modifier: Modifier,
  formattedPriceLabel: String,
  credits: Int,
  onClick: () -> Unit,
  selected: Boolean,
) {
  PurchaseOptionCard(
    modifier = modifier,
    onClick = onClick,
    titleLabel = stringResource(R.string.purchase_option_title),
    creditsLabel = pluralString(R.plurals.gift_subscription_credits_label, credits, credits),
    priceLabel = formattedPriceLabel,
    renewalPeriodLabel = stringResource(R.string.purchase_option_renewal_period),
    selected = selected,
  )
}

@Composable
public fun PurchaseOptionCard(
  modifier: Modifier,
  onClick: () -> Unit,
  titleLabel: String,
  creditsLabel: String,
  priceLabel: String,
  renewalPeriodLabel: String,
  selected: Boolean,
) {
  // Because enabled is !selected, a selected card ignores further taps, so onClick cannot fire
  // again while the progress indicator is showing.
  Surface(
    onClick = onClick,
    modifier = modifier,
    enabled = !selected,
    shape = RoundedCornerShape(4.dp),
    color = MaterialTheme.colorScheme.primary,
    contentColor = contentColorFor(MaterialTheme.colorScheme.primary),
    tonalElevation = 0.dp,
    shadowElevation = 0.dp,
  ) {
    // labelLarge becomes the default text style inside the card; each Text below still sets its
    // own style explicitly.
    ProvideTextStyle(MaterialTheme.typography.labelLarge) {
      // The minimum size keeps the card at least 270dp wide and button height whether it shows
      // labels or the indicator. Selection switches the arrangement from SpaceBetween, which
      // pushes the two columns to opposite edges, to Center for the lone indicator.
      Row(
        modifier = Modifier
          .defaultMinSize(minWidth = 270.dp, minHeight = ButtonDefaults.MinHeight)
          .padding(PaddingValues(horizontal = 16.dp, vertical = 8.dp)),
        horizontalArrangement = if (selected) Arrangement.Center else Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        if (selected) {
          // While selected the option only shows a progress indicator.
          CircularProgressIndicator(
            modifier = Modifier.padding(8.dp),
            color = LocalContentColor.current
          )
        } else {
          Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
          ) {
            // The credits line uses the theme's secondary color, so it stands apart from the other
            // labels, which use the surface's content color.
            Text(
              text = creditsLabel,
              color = MaterialTheme.colorScheme.secondary,
              textAlign = TextAlign.Start,
              style = MaterialTheme.typography.titleSmall
            )
            Text(
              text = titleLabel,
              textAlign = TextAlign.Start,
              style = MaterialTheme.typography.labelLarge
            )
          }
          // The fixed 8dp gap keeps the left and right columns from touching when the labels are
          // long.
          Spacer(modifier = Modifier.width(8.dp))
          Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
          ) {
            // maxLines = 1 keeps the price on a single line, while the left column's texts have no
            // line limit and may wrap.
            Text(
              text = priceLabel,
              textAlign = TextAlign.End,
              maxLines = 1,
              style = MaterialTheme.typography.labelLarge
            )
            // The renewal text reuses the current content color at half alpha, so it reads as
            // secondary to the price above it.
            Text(
              text = renewalPeriodLabel,
              color = LocalContentColor.current.copy(alpha = 0.5f),
              textAlign = TextAlign.End,
              maxLines = 1,
              style = MaterialTheme.typography.bodyMedium
            )
          }
        }
      }
    }
  }
}
