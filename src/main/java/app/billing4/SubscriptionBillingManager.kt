/*
 * Wraps a Play Billing client for two subscription products. connect opens the connection under a
 * mutex, getSubscriptionDetails queries those products and pairs each with its credits, and
 * purchaseSubscription launches the purchase flow on the main thread. Purchase results arrive on
 * the client's listener, which hands them to handlePurchases in scope. Outcomes of both launching
 * and purchasing are published as PurchaseState values on channel, a shared flow with no replay,
 * so a collector must already be subscribed to see them.
 */
package app.billing4

import android.app.Activity
import android.content.Context
import app.repository.CacheStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.billing2.BillingException

/**
 * The subscription side of the store, beside the credit packs of CreditsBillingRepository: it lists
 * the subscription plans, starts their purchase, and follows a paid purchase until the backend
 * reports the subscription active (PurchaseAcknowledgeFlow). Its states go out on [channel].
 */
class SubscriptionBillingManager(context: Context, val subscriptionDataSource: CacheStore) {
    /** A subscription plan sold in the store and the credits it gives. */
    class ProductEntry(val productId: String, val credits: Int)

    /**
     * SupervisorJob keeps one failed purchase handler from cancelling the scope for the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val channel = MutableSharedFlow<PurchaseState>()
    /**
     * Credits are looked up here by product id in getSubscriptionDetails, where first throws if
     * the store returns an id not in this list.
     */
    private val products = listOf(ProductEntry("subscription.monthly", 15), ProductEntry("subscription.monthly.plus", 40))
    private val mutex = Mutex()

    /**
     * Every purchase update from the store is handled in its own coroutine on scope, off the
     * callback thread.
     */
    val billingClient = BillingClient.newBuilder(context)
        .setListener { billingResult, purchases -> scope.launch { handlePurchases(billingResult, purchases) } }
        .enablePendingPurchases()
        .build()

    /**
     * The mutex serialises callers, so concurrent calls start at most one connection; once the
     * state is no longer DISCONNECTED, the call returns at once.
     */
    suspend fun connect() = mutex.withLock {
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            suspendCoroutine { continuation ->
                billingClient.startConnection(object : BillingClientStateListener {
                    // Setup resumes the caller whatever the result code, so a failed setup shows
                    // up only in the response code of the next request.
                    override fun onBillingSetupFinished(billingResult: BillingResult) = continuation.resume(Unit)
                    override fun onBillingServiceDisconnected() = Unit
                })
            }
        }
    }

    /** The plans the store sells, with their credits; throws when the store can't be asked. */
    suspend fun getSubscriptionDetails(): List<SubscriptionProduct> {
        connect()
        val params = QueryProductDetailsParams.newBuilder().setProductList(products.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(BillingClient.ProductType.SUBS).build()
        }).build()
        val result = withContext(Dispatchers.IO) { billingClient.queryProductDetails(params) }
        // A non-OK response becomes a BillingException carrying the code and the debug message.
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException("Error ${result.billingResult.responseCode} while fetching subscriptions: ${result.billingResult.debugMessage}")
        }
        // A null product list is treated as empty.
        return result.productDetailsList.orEmpty().map { details ->
            SubscriptionProduct(details, products.first { it.productId == details.productId }.credits)
        }
    }

    suspend fun purchaseSubscription(activity: Activity, details: ProductDetails, offer: ProductDetails.SubscriptionOfferDetails) {
        connect()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offer.offerToken).build())
        ).build()
        // The result only says whether the flow started; the purchase outcome comes later through
        // the listener.
        val result = withContext(Dispatchers.Main) { billingClient.launchBillingFlow(activity, params) }
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            channel.emit(PurchaseState.Error(BillingException("Error ${result.responseCode} while starting billing flow: ${result.debugMessage}")))
        } else {
            channel.emit(PurchaseState.Started(details.productId))
        }
    }

    private suspend fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
        when {
            // Each purchase's acknowledge flow is collected to completion, re-emitting its states
            // on channel, before the next purchase is handled.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> purchases.forEach { purchase ->
                channel.emitAll(flow { PurchaseAcknowledgeFlow(purchase, this@SubscriptionBillingManager)(this) })
            }
            // A user cancel is reported as Cancelled; any other code, or OK with a null purchase
            // list, becomes an Error.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> channel.emit(PurchaseState.Cancelled)
            else -> channel.emit(PurchaseState.Error(BillingException("Error ${billingResult.responseCode} while purchasing: ${billingResult.debugMessage}")))
        }
    }
}
