// Stand-in for Google Play Billing's client (com.android.billingclient:billing and billing-ktx): the
// Play store is not here. Only the members the app calls. The store answers unpaid: a launched
// billing flow leaves a pending purchase, and only a test's own call to BillingClient.pay makes it paid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

class BillingResult(val responseCode: Int = BillingClient.BillingResponseCode.OK, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class Purchase(val products: List<String>, val purchaseToken: String, val purchaseState: Int = PurchaseState.PENDING, val quantity: Int = 1) {
    /**
     * Always false in this stub, unlike the real Purchase, which reports whether the purchase has
     * been acknowledged.
     */
    val isAcknowledged: Boolean get() = false

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails(val productId: String, val productType: String, val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?, val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null) {
    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val formattedPrice: String)
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String)
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = listOf<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams(val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams>, val obfuscatedAccountId: String?) {
    class ProductDetailsParams(val productDetails: ProductDetails) {
        class Builder {
            private var productDetails: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            /**
             * The offer token is ignored in this stub, whereas the real builder keeps it to pick
             * the subscription offer to buy.
             */
            fun setOfferToken(offerToken: String) = this
            fun build() = ProductDetailsParams(productDetails!!)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productDetailsParamsList = listOf<ProductDetailsParams>()
        private var obfuscatedAccountId: String? = null
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { this.productDetailsParamsList = productDetailsParamsList }
        fun setObfuscatedAccountId(obfuscatedAccountId: String?) = apply { this.obfuscatedAccountId = obfuscatedAccountId }
        fun build() = BillingFlowParams(productDetailsParamsList, obfuscatedAccountId)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/** One client of the store; the store's products and purchases are shared by all clients. */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    var connectionState: Int = ConnectionState.DISCONNECTED
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        // Connects at once and calls the listener on the caller's thread before returning, where
        // the real client connects in the background and answers later.
        connectionState = ConnectionState.CONNECTED
        stateListener.onBillingSetupFinished(BillingResult())
    }

    fun productDetails(params: QueryProductDetailsParams): ProductDetailsResult =
        ProductDetailsResult(BillingResult(), params.productList.mapNotNull { product ->
            storeProducts[product.productId]?.let { ProductDetails(product.productId, product.productType, it) }
                ?: storeSubscriptions[product.productId]?.let { price ->
                    val offer = ProductDetails.SubscriptionOfferDetails("offer-${product.productId}", ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price))))
                    ProductDetails(product.productId, product.productType, null, listOf(offer))
                }
        })

    /** The billing sheet: the store keeps the purchase pending, unpaid, and tells the listener so. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = Purchase(params.productDetailsParamsList.map { it.productDetails.productId }, UUID.randomUUID().toString())
        synchronized(purchases) { purchases[purchase.purchaseToken] = purchase to listener }
        // The listener hears of the pending purchase before this call returns; the activity and
        // the account id are ignored, and no billing screen is shown.
        listener.onPurchasesUpdated(BillingResult(), listOf(purchase))
        return BillingResult()
    }

    /**
     * The product type is ignored: every client gets every purchase in the store, of any type, and
     * the listener is called before this returns.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, responseListener: PurchasesResponseListener) =
        responseListener.onQueryPurchasesResponse(BillingResult(), synchronized(purchases) { purchases.values.map { it.first } })

    fun consume(params: ConsumeParams): ConsumeResult {
        val consumed = synchronized(purchases) { purchases.remove(params.purchaseToken) }
        return if (consumed?.first?.purchaseState == Purchase.PurchaseState.PURCHASED) ConsumeResult(BillingResult(), params.purchaseToken)
        else ConsumeResult(BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Not owned: ${params.purchaseToken}"), null)
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing in this stub; the real builder turns on support for pending purchases here.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTED = 2
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        /** The products the store sells, by id: the credit packs. */
        val storeProducts = mutableMapOf(
            "1credit" to ProductDetails.OneTimePurchaseOfferDetails(1_990_000, "€1.99"),
            "10credits" to ProductDetails.OneTimePurchaseOfferDetails(17_990_000, "€17.99"),
            "20credits" to ProductDetails.OneTimePurchaseOfferDetails(33_990_000, "€33.99"),
            "50credits" to ProductDetails.OneTimePurchaseOfferDetails(79_990_000, "€79.99"),
            "100credits" to ProductDetails.OneTimePurchaseOfferDetails(149_990_000, "€149.99"),
        )
        /** The subscription plans the store sells, by id: the price of their monthly offer. */
        val storeSubscriptions = mutableMapOf("subscription.monthly" to "€9.99", "subscription.monthly.plus" to "€24.99")
        private val purchases = mutableMapOf<String, Pair<Purchase, PurchasesUpdatedListener>>()

        @JvmStatic fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the buyer pays the pending purchase [purchaseToken]; the store tells its client. */
        fun pay(purchaseToken: String) {
            val (purchase, listener) = synchronized(purchases) {
                purchases.getValue(purchaseToken).let { (pending, listener) ->
                    Purchase(pending.products, purchaseToken, Purchase.PurchaseState.PURCHASED) to listener
                }.also { purchases[purchaseToken] = it }
            }
            listener.onPurchasesUpdated(BillingResult(), listOf(purchase))
        }
    }
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = productDetails(params)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = consume(params)
