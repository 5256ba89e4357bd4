/*
 * Immutable view state for the wallet screen: subscription product and offer, subscribed and
 * purchase status, credit count and UI flags, all defaulting to null, false or idle. One derived
 * value is computed once, at construction, from the product's details, and DEFAULT is the
 * all-defaults instance.
 */
package app.credits.ui

import app.billing4.PurchaseState
import app.billing4.SubscriptionProduct
import app.state2.LoadState

data class WalletScreenViewState(
    val subscriptionProduct: SubscriptionProduct? = null,
    val subscriptionOfferDetails: com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails? = null,
    val isSubscribed: Boolean = false,
    val subscriptionUiStatus: LoadState = LoadState.IdleState,
    val availableCredits: Int? = null,
    val subscribeBalloonDismissed: Boolean = false,
    val purchaseStatus: PurchaseState? = null,
    val subscriptionEnabled: Boolean = false,
) {
    // Taken from the first pricing phase of the product's first offer.
    val offerToken = subscriptionProduct
        ?.details
        ?.subscriptionOfferDetails
        ?.let {
            val offer = it.getOrNull(0)
            val offerDetails = offer?.pricingPhases
            val pricingPhases = offerDetails?.pricingPhaseList

            val basePhase = pricingPhases?.getOrNull(0)

            // The value is that phase's formatted price string, and it is null when the product,
            // its offer list, the first offer or the first phase is missing.
            basePhase?.formattedPrice
        }

    companion object {
        val DEFAULT = WalletScreenViewState()
    }
}
