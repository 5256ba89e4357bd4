package app.highlight2

import host.HostActivity
import runtime.MutableState
import scope.Builders
import viewmodel.ViewModelKt

public class PurchaseLaunchAction(
    val navigator: HostActivity?,
    val viewModel: ValueSetter,
    val state: MutableState<SubscriptionPurchaseViewState>,
) : Function0<Unit> {

    /**
     * Does nothing unless both a selected product and a host activity are present.
     */
    override fun invoke() {
        val subscriptionProduct = state.value.selectedSubscriptionProduct
        if (subscriptionProduct != null) {
            val productDetails = subscriptionProduct.details
            val offers = productDetails.subscriptionOffers
            // Precondition: the product has a non-empty offer list. The !! here and below throw
            // otherwise.
            val offer = offers!!.firstOrNull()
            val hostActivity = navigator
            if (hostActivity != null) {
                val subscriptionOffer = offer!!
                // The purchase runs in viewModelScope, so it is cancelled once the view model is
                // cleared.
                Builders.launch(
                    ViewModelKt.viewModelScope(viewModel),
                    null,
                    null,
                    HighlightActionLambda(
                        viewModel,
                        hostActivity,
                        productDetails,
                        subscriptionOffer
                    ),
                    3,
                )
            }
        }
    }
}
