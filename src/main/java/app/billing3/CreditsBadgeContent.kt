/*
 * Composable badge text that fills the flyout string with the credit count of the first
 * subscription product, or 0 when there is none.
 */
package app.billing3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

class CreditsBadgeContent(private val state: PurchaseUiState) {
  @Composable operator fun invoke() {
    // The cast throws for any state other than ReadyState, so this may only be invoked once the
    // state is ready.
    val ready = state as PurchaseUiState.ReadyState
    Text(text = stringResource(R.string.choose_a_plan_flyout_text,
      ready.subscriptionsProductDetails.entries.firstOrNull()?.value?.credits ?: 0)
    )
  }
}
