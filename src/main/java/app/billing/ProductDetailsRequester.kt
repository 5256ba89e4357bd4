package app.billing

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [scope] with the result of a product details query.
 */
@Suppress("TooManyFunctions")
internal class ProductDetailsRequester {

    /**
     * Must be assigned before postResult; only the first completion of scope takes effect.
     */
    lateinit var scope: CompletableDeferred<ProductDetailsResult>

    fun postResult(
        billingResult: BillingResult?,
        productDetailsList: ArrayList<Any>,
    ) {
        scope.complete(ProductDetailsResult(billingResult!!, productDetailsList))
    }
}
