/*
 * Immutable purchase-screen snapshot; EMPTY holds every default and serves as the initial state.
 */
package app.highlight2

import app.billing4.PurchaseState
import app.billing4.SubscriptionProduct

data class SubscriptionPurchaseViewState(
    val userIsSubscribed: Boolean = false,
    val subscriptionProducts: List<SubscriptionProduct>? = null,
    val selectedSubscriptionProduct: SubscriptionProduct? = null,
    val purchaseStatus: PurchaseState? = null
) {
    /**
     * Takes the formatted price of the first pricing phase of the selected product's first offer,
     * or null when any step is missing.
     */
    val selectedOfferId: String? = selectedSubscriptionProduct?.details?.subscriptionOfferDetails
        ?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

    companion object {
        val EMPTY = SubscriptionPurchaseViewState()
    }
}
