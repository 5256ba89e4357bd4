/*
 * Models the purchase screen as either loading or ready. ReadyState carries credits and
 * subscription product details, the latest credits and subscription purchase results, affiliation
 * code status, the active subscription and a business contact URL. Nullable fields may be null,
 * and the subscriptions map defaults to empty.
 */
package app.billing3

import app.account.model.Subscription
import app.billing4.SubscriptionProduct
import app.billing2.PurchaseResult
import app.billing4.PurchaseState
import java.util.LinkedHashMap

sealed interface PurchaseUiState {
  data object LoadingState : PurchaseUiState {
    /**
     * Prints as "Loading" instead of the object's default name.
     */
    override fun toString() = "Loading"
  }

  data class ReadyState(
    val creditsProductDetails: Map<String, Pair<Int, String>>,
    val subscriptionsProductDetails: Map<String, SubscriptionProduct> = emptyMap(),
    val creditsPurchaseResult: PurchaseResult?,
    val subscriptionPurchaseStatus: PurchaseState?,
    val affiliationCodeInfoStatus: billing.PurchaseState,
    val subscriptionStatus: Subscription.ActiveSubscription?,
    val businessContactUrl: String?
  ): PurchaseUiState {
    /**
     * Lists every field by name under the label "Ready" rather than the class name.
     */
    override fun toString() =
      "Ready(creditsProductDetails=$creditsProductDetails" +
        ", subscriptionsProductDetails=$subscriptionsProductDetails" +
        ", creditsPurchaseResult=$creditsPurchaseResult" +
        ", subscriptionPurchaseStatus=$subscriptionPurchaseStatus" +
        ", affiliationCodeInfoStatus=$affiliationCodeInfoStatus" +
        ", subscriptionStatus=$subscriptionStatus" +
        ", businessContactUrl=$businessContactUrl)"
  }
}
