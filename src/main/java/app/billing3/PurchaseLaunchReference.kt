package app.billing3

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Handles the event of a user initiating a purchase.
 * Delegates to the PaywallViewModel.
 * @param activity The Activity context.
 * @param productId The ID of the product the user wants to buy.
 */
class PurchaseLaunchReference(
    private val host: PaywallViewModel,
) : Function2<Activity, String, Unit> {
    override fun invoke(
        activity: Activity,
        productId: String,
    ) {
        // The purchase runs in viewModelScope, so invoke returns at once. The work is cancelled
        // when the view model is cleared.
        host.viewModelScope.launch {
            BuyCreditsAction(
                viewModel = host,
                activity = activity,
                productId = productId,
            ).run()
        }
    }
}
