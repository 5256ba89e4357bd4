package app.highlight2

import android.app.Activity
import app.billing.ProductDetails
import kotlinx.coroutines.CoroutineScope

// Starts the purchase flow for the given product offer
class HighlightActionLambda(
    val viewModel: SubscriptionPurchaseViewModel,
    val activity: Activity,
    val request: ProductDetails,
    val options: ProductDetails.SubscriptionOffer
) {
    /**
     * The activity is passed with the product and offer so the purchase flow can be shown from it.
     */
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.productRepository.purchase(
            activity,
            request,
            options
        )
    }
}
