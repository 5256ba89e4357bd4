/*
 * Runs a product details query as a suspending call. A CompletableDeferred is handed to a
 * ProductDetailsRequester, and each branch either posts a result through it at once or submits
 * runnables that hold the same requester. When the client is not ready, details are unsupported,
 * or submit returns null, an event is logged and an empty list is posted with that branch's
 * billing result. The coroutine then suspends on await until something completes the deferred.
 */
package app.billing

import com.android.billingclient.api.b_2
import com.google.android.gms.internal.play_billing.zzb
import kotlinx.coroutines.CompletableDeferred

internal object ProductDetailsQuery {

    /**
     * Queries product details through [billingClient] and suspends until the result is posted.
     */
    suspend fun queryProductDetails(
        billingClient: BillingConnection,
        params: ProductDetailsParams,
    ): ProductDetailsResult {
        return CompletableDeferred<ProductDetailsResult>().let { scope ->
            val requester = ProductDetailsRequester()
            // The requester's lateinit scope must be set before any postResult call, or accessing
            // it throws.
            requester.scope = scope
            // Readiness is checked before support, so a client that is neither ready nor
            // supporting details gets the not-ready result.
            when {
                !billingClient.isReady -> {
                    b_2.h.let { billingResult ->
                        BillingEventLogger.build(2, 7, billingResult).let {
                            billingClient.logEvent(it)
                        }
                        requester.postResult(
                            billingResult,
                            arrayListOf()
                        )
                    }
                }
                !billingClient.productDetailsSupported -> {
                    @Suppress("ktlint:standard:max-line-length")
                    zzb.zzk("BillingClient", "Querying product details is not supported.")
                    b_2.m.let { billingResult ->
                        BillingEventLogger.build(20, 7, billingResult).let {
                            billingClient.logEvent(it)
                        }
                        requester.postResult(
                            billingResult,
                            arrayListOf()
                        )
                    }
                }
                else -> {
                    // The query and timeout runnables share one requester, so whichever completes
                    // the deferred first decides the result; CompletableDeferred.complete ignores
                    // later calls.
                    null != billingClient.submit(
                        QueryRunnable(billingClient, params, requester),
                        30000L,
                        TimeoutRunnable(billingClient, requester),
                        billingClient.executor,
                    ).also {
                        // A null return from submit is handled like the other failures: the
                        // unavailable result is logged and posted with an empty list.
                        if (null == it) {
                            billingClient.unavailableResult.let { billingResult ->
                                BillingEventLogger.build(25, 7, billingResult).let {
                                    billingClient.logEvent(it)
                                }
                                requester.postResult(
                                    billingResult,
                                    arrayListOf()
                                )
                            }
                        }
                    }
                }
            }
            // Suspends until postResult completes the deferred; if no path ever posts, the caller
            // stays suspended.
            scope.await()
        }
    }
}
