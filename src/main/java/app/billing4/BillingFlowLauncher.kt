/*
 * Opens the purchase screen for a subscription product inside a coroutine, and then emits Started
 * on the manager's channel. The class is itself a suspending lambda on a CoroutineScope, so it can
 * be launched directly. A non-zero response code throws BillingException before anything is
 * emitted.
 */
package app.billing4

import android.app.Activity
import app.billing.BillingFlowParams
import app.billing.ProductDetails
import app.billing2.BillingException
import scope.CoroutineScope

internal class BillingFlowLauncher(
    private val products: List<BillingFlowParams.ProductDetailsParams>,
    private val productId: String,
    private val manager: SubscriptionBillingManager,
    private val activity: Activity,
    private val details: ProductDetails,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val p = BillingFlowParams.Builder().apply {
            subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.Builder()
            productDetailsParamsList = ArrayList(products)
            sku = productId
        }.build()

        val result = manager.billingClient.launchBillingFlow(activity, p)
        if (result.responseCode != 0) {
            throw BillingException("Error ${result.responseCode} while starting billing flow: ${result.debugMessage}")
        }
        // Started carries the id from details, not the productId used as sku.
        manager.channel.emit(PurchaseState.Started(details.productId))
    }
}
