/*
 * Starts a subscription purchase on click. It logs buy_subscription first, then launches
 * WalletScreenViewModelUtil.subscribe with the current state's product details and offer details.
 */
package app.credits.ui

import analytics.AnalyticsEvent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import e.k_2
import kotlinx.coroutines.launch

internal class BuySubscriptionClick(
    private val viewModel: WalletScreenViewModel,
    private val activity: k_2?,
    private val viewState: MutableState<PurchaseScreenViewState>,
) {
    operator fun invoke() {
        viewModel.analytics.logEvent("buy_subscription", AnalyticsEvent.Screen.BuyCredits)
        val subscriptionProduct = viewState.value.subscriptionProduct
        // A purchase starts only when the subscription product, the offer details and the activity
        // are all non-null. Otherwise the click only logs the event.
        if (subscriptionProduct != null) {
            val offerDetails = viewState.value.subscriptionOfferDetails
            if (offerDetails != null) {
                activity?.let { act ->
                    val productDetails = subscriptionProduct.details
                    // viewModelScope ties the suspending subscribe call to the view model's
                    // lifetime rather than to the composition.
                    viewModel.viewModelScope.launch {
                        WalletScreenViewModelUtil.subscribe(
                            viewModel = viewModel,
                            activity = act,
                            productDetails = productDetails,
                            offerDetails = offerDetails
                        )
                    }
                }
            }
        }
    }
}
