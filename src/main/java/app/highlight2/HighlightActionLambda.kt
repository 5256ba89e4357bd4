/*
 * Holds the view model, activity, product and chosen offer, so that a later call to invoke passes
 * the last three unchanged to the view model's product repository to purchase that subscription.
 */
package app.highlight2

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope

// Starts the purchase flow for the given product offer
class HighlightActionLambda(
    val viewModel: SubscriptionPurchaseViewModel,
    val activity: Activity,
    val request: ProductDetails,
    val options: ProductDetails.SubscriptionOfferDetails
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.productRepository.purchaseSubscription(
            activity,
            request,
            options
        )
    }
}
