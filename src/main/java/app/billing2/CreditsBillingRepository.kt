/*
 * Sells credit packs through Play Billing and turns completed purchases into events on a shared
 * flow. The constructor builds ten SKUs, five pack sizes each with a plain and an affiliated
 * variant, under a flavor-specific prefix. It then starts a query of purchases the store already
 * holds. ensureConnected guards every store call behind a mutex, so only one connection attempt
 * runs at a time. Purchases, whether found at startup or reported by the client listener, go
 * through handlePurchases into purchaseEvents. Product queries return details sorted by one-time
 * price.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import app.affiliation.AffiliationSettingsStore
import auth2.AuthRepository
import app.build.Flavor
import app.config.AppConfig
import auth.AuthModuleProvider
import app.repository.RemoteDataSource
import app.store.CreditsAvailability
import billing.CreditProduct
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import auth2.UserIdFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CreditsBillingRepository(
    context: Context,
    internal val creditsDataSource: RemoteDataSource,
    internal val authStateProvider: AuthRepository,
    internal val config: AffiliationSettingsStore
) {
    /**
     * SupervisorJob keeps one failing launched purchase handler from cancelling the scope and the
     * handlers that follow it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Has no replay or buffer, so results emitted while nothing is collecting are dropped.
     */
    val purchaseEvents = MutableSharedFlow<PurchaseResult>()

    /**
     * Pairs a store product id with the number of credits it grants; affiliated marks the variant
     * offered only to affiliated users.
     */
    class CreditSku(val sku: String, val credits: Int,val affiliated: Boolean)

    internal val skus = mutableListOf<CreditSku>()

    // Declared before init, whose launched purchase query locks it.
    private val mutex = Mutex()

    /**
     * The listener receives purchase updates from flows started by launchPurchaseFlow. It
     * relaunches on scope because handlePurchases suspends and the callback does not.
     */
    internal val billingClient = BillingClient.newBuilder(context)
        .setListener { billingResult, purchases ->
            scope.launch {
                handlePurchases(billingResult, purchases)
            }
        }
        .enablePendingPurchases()
        .build()

    init {
        // Ids are the flavor prefix plus size, e.g. prefix "x." gives "x.10credits" and
        // "x.10credits.affiliated".
        skus.apply {
            val skuPrefix = when(AuthModuleProvider.buildType.flavor){
                Flavor.SURVEYTECH -> "surveytech."
                Flavor.PROTOS -> "protos."
                Flavor.FEDERPOL -> "federpol."
                Flavor.GIUFFRE -> "giuffre."
                else -> ""
            }
            add(CreditSku("${skuPrefix}1credit",1,false))
            add(CreditSku("${skuPrefix}10credits",10,false))
            add(CreditSku("${skuPrefix}20credits",20,false))
            add(CreditSku("${skuPrefix}50credits",50,false))
            add(CreditSku("${skuPrefix}100credits",100,false))
            add(CreditSku("${skuPrefix}1credit.affiliated",1,true))
            add(CreditSku("${skuPrefix}10credits.affiliated",10,true))
            add(CreditSku("${skuPrefix}20credits.affiliated",20,true))
            add(CreditSku("${skuPrefix}50credits.affiliated",50,true))
            add(CreditSku("${skuPrefix}100credits.affiliated",100,true))
        }.also {
            // Picks up purchases the store still holds, such as ones completed while the app was
            // not running, so they are handled at startup.
            scope.launch {
                queryInAppPurchases()
            }
        }
    }

    /**
     * Connects first, because queryPurchasesAsync needs a connected client.
     */
    internal suspend fun queryInAppPurchases(){
        withContext(Dispatchers.IO){
            ensureConnected()
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().apply {
                setProductType("inapp")
            }.build()
        ) { billingResult, purchases ->
            scope.launch {
                handlePurchases(billingResult, purchases)
            }
        }
    }

    internal suspend  fun ensureConnected() {
        mutex.withLock {
            // A connection is started only from DISCONNECTED. A client that is CONNECTING or
            // CONNECTED returns at once.
            if(billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
                suspendCoroutine<Unit> { continuation ->
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            // Resumes on any setup result, so callers proceed and see failures
                            // through the response codes of their own later calls.
                            continuation.resume(Unit)
                        }

                        override fun onBillingServiceDisconnected() = Unit
                    })
                }
            }
        }
    }

    /**
     * Purchases are handled one after another. Each ConsumePurchaseFlow's emissions are forwarded
     * into purchaseEvents before the next purchase starts.
     */
    internal suspend fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?){
        when {
            // OK with a null list does not match here and falls through to the error branch.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> purchases.forEach { purchase ->
                purchaseEvents.emitAll(flow { ConsumePurchaseFlow(purchase, this@CreditsBillingRepository)(this) })
            }
            // A user cancelling emits nothing.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> Unit
            else -> purchaseEvents.emit(PurchaseResult.Error(BillingException("Error ${billingResult.responseCode} while purchasing: ${billingResult.debugMessage}")))
        }
    }

    // Smallest pack covering the requested credits, otherwise the largest pack available.
    suspend fun selectSkuForCredits(credits: Int, affiliated: Boolean) =
        skus.filter { it.affiliated == affiliated }.let { inCart ->
            inCart.filter { it.credits >= credits }.minByOrNull { it.credits } ?: inCart.maxByOrNull { it.credits }!!
        }.let { sku->
            CreditProduct(
                queryProductDetails(
                    QueryProductDetailsParams.newBuilder().setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku.sku)
                                .setProductType("inapp")
                                .build()
                        )
                    ).build()
                ).first(),
                sku.credits
            )
        }

    /**
     * The purchase outcome is not returned here; it arrives through the billingClient listener and
     * then purchaseEvents.
     */
    suspend fun launchPurchaseFlow(activity: Activity, product: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product)
                .build()
        )
        // Sends the first id from UserIdFlow with the purchase as its account id.
        val accountId = withContext(Dispatchers.IO) { UserIdFlow(authStateProvider.state).first() }
        // launchBillingFlow is given the activity and runs on the main thread.
        withContext(Dispatchers.Main){
            billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(accountId)
                    .build()
            )
        }
    }

    /**
     * Returned products keep the price order produced by queryProductDetails.
     */
    suspend fun getAvailableCredits(includeAffiliated: Boolean): List<CreditProduct> {
        val availability = AppConfig.creditsAvailability
        // No credit packs are offered when purchases are disabled, or limited to affiliated users and not requested.
        val productDetails = if ((availability == CreditsAvailability.AffiliatedOnly && !includeAffiliated) ||
            availability == CreditsAvailability.Disabled
        ) {
            emptyList()
        } else {
            // With includeAffiliated false only the five plain packs are queried; with true all
            // ten are.
            val productList = skus.asSequence()
                .filter {
                    if (!includeAffiliated) {
                        !it.affiliated
                    } else {
                        true
                    }
                }
                .filter { it.sku.isNotEmpty() }
                .map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.sku)
                        .setProductType("inapp")
                        .build()
                }
                .toList()
            queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(productList).build())
        }
        // Credits come from the SKU whose id equals the returned product id. first throws if a
        // returned id matches no SKU.
        return productDetails.map { details ->
            CreditProduct(details, skus.first { sku-> sku.sku==details.productId }.credits) }
    }

    /**
     * Throws BillingException on any response other than OK. An OK result with a null list gives
     * an empty list.
     */
    suspend fun queryProductDetails(params: QueryProductDetailsParams): List<ProductDetails> =
        withContext(Dispatchers.IO) { billingClient.queryProductDetails(params) }.let { it.billingResult to it.productDetailsList }.let { (billingResult, productDetails) ->
            when (billingResult.responseCode) {
                // sortedBy places products without one-time offer details, whose price is null,
                // ahead of priced ones.
                BillingClient.BillingResponseCode.OK ->  productDetails ?: emptyList()
                else -> throw BillingException("Error ${billingResult.responseCode} while fetching SKU details: ${billingResult.debugMessage}")
            }
        }.sortedBy { it.oneTimePurchaseOfferDetails?.priceAmountMicros }

    /**
     * Gives null when the store returns no details for the id.
     */
    suspend fun queryFirstPurchase(sku: String) = queryProductDetails(
        QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType("inapp")
                    .build()
            )
        ).build()
    ).firstOrNull()
}
