/*
 * Shows the user's credit count beside the promo code field's empty-state content, and only after
 * the credit count has loaded.
 */
package app.promo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.R
import app.state2.Outcome

/** The user's available credits above the promo code field; nothing is shown while they load. */
@Composable
fun ModalContent(modifier: Modifier, credits: Outcome<Int>) {
    // Any Outcome that is not Data returns before composing anything, so no row appears at all,
    // not even the empty-state content.
    val available = (credits as? Outcome.Data)?.value ?: return
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        RedeemPromoCodeComposables.emptyStateContent()
        // The count is passed twice, once to pick the plural form and once as the format argument,
        // so 1 and 5 credits each get their own wording.
        Text(pluralStringResource(R.plurals.credit_min, available, available), style = MaterialTheme.typography.titleMedium)
    }
}
