/*
 * Starts a purchase for the selected subscription: it takes the selected product's details and
 * first offer and, when a host activity exists, runs HighlightActionLambda in the view model's
 * scope with the view model, activity, details and offer.
 */
package app.highlight2

import android.app.Activity as HostActivity
import androidx.compose.runtime.State as MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class PurchaseLaunchAction(
    val navigator: HostActivity?,
    val viewModel: SubscriptionPurchaseViewModel,
    val state: MutableState<SubscriptionPurchaseViewState>,
) : Function0<Unit> {

    override fun invoke() {
        // With no selected product, nothing happens.
        val subscriptionProduct = state.value.selectedSubscriptionProduct
        if (subscriptionProduct != null) {
            val productDetails = subscriptionProduct.details
            val offers = productDetails.subscriptionOfferDetails
            // subscriptionOfferDetails must be non-null for any selected product, since it is
            // asserted here before the activity check; only the first offer is used.
            val offer = offers!!.firstOrNull()
            val hostActivity = navigator
            // Without an activity no purchase starts; with one, the first offer must exist because
            // it is asserted next.
            if (hostActivity != null) {
                val subscriptionOffer = offer!!
                // Bound to viewModelScope, so the launched work is cancelled when the view model
                // is cleared.
                viewModel.viewModelScope.launch {
                    HighlightActionLambda(
                        viewModel,
                        hostActivity,
                        productDetails,
                        subscriptionOffer
                    ).invoke(this)
                }
            }
        }
    }
}
