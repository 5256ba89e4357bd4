package app.billing

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [scope] with the result of a consume request.
 */
@Suppress("TooManyFunctions")
internal class ConsumeRequester {

    /**
     * Must be assigned before consume runs, or reading it throws. A null billingResult throws.
     */
    lateinit var scope: CompletableDeferred<ConsumeResult>

    fun consume(billingResult: BillingResult?, purchaseToken: String?) {
        scope.complete(ConsumeResult(billingResult!!, purchaseToken))
    }
}
