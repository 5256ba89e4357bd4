/*
 * Suspending block that builds billing flow parameters from the given product details and account
 * id, then opens the purchase screen on the activity. The block completes once the flow has
 * started. Purchase outcomes are delivered later through the billing client's purchases-updated
 * listener, not here.
 */
package app.billing2

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.CoroutineScope

internal class LaunchBillingFlow(
    private val skus: List<BillingFlowParams.ProductDetailsParams>,
    private val accountId: String,
    private val client: CreditsBillingRepository,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val params = BillingFlowParams.newBuilder().apply {
            setProductDetailsParamsList(ArrayList(skus))
            setObfuscatedAccountId(accountId)
        }.build()

        // A nonzero response code means the screen could not be launched. It is thrown as a
        // BillingException.
        client.billingClient.launchBillingFlow(activity, params).let { billingResult ->
            if (billingResult.responseCode != 0) {
                throw BillingException(
                    "Error ${billingResult.responseCode} while starting billing flow: ${billingResult.debugMessage}"
                )
            }
        }
    }
}
