/*
 * Starts a credits purchase by sending an analytics identify event, then passing the looked-up
 * product to the credits billing repository.
 */
package app.billing3

import analytics.Screen
import android.app.Activity

class BuyCreditsAction(
  private val viewModel: PaywallViewModel,
  private val productId: String,
  private val activity: Activity
) {

  suspend fun run() {
    viewModel.analytics.identify("buy_credits",
      Screen.BuyCredits
    )
    // An unknown product id ends the call quietly, after the analytics event has already been
    // sent.
    val creditsProduct = viewModel.productMap[productId] ?: return
    viewModel.creditsBillingRepository.launchPurchaseFlow(activity, creditsProduct)
  }
}
