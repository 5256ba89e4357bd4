/*
 * Starts a subscription purchase by sending an analytics identify event, looking up the product by
 * id, then buying its first offer through the subscription billing manager.
 */
package app.billing3

import analytics.Screen
import android.app.Activity

class BuySubscriptionAction(
  private val viewModel: PaywallViewModel,
  private val productId: String,
  private val activity: Activity
) {
  suspend fun run() {
    viewModel.analytics.identify("buy_subscription",
      Screen.BuyCredits
    )
    val productDetails = viewModel.productMap[productId] ?: return
    // Only the first listed offer is ever bought.
    val subscriptionOffer = productDetails.subscriptionOfferDetails!!.first()

    viewModel.subscriptionBillingManager.purchaseSubscription(activity, productDetails, subscriptionOffer)
  }
}
