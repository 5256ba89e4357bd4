/*
 * Builds the paywall screen state by combining seven sources: credit and subscription purchase
 * events, both product lists, the affiliation code lookup, the cached active subscription and the
 * app URLs. The stored affiliation code triggers a backend lookup. Each Ready result of that
 * lookup decides whether affiliated credit products are requested. Both product fetches retry with
 * backoff and log each failure. Every combined emission also rebuilds productMap. uiState begins
 * as LoadingState.
 */
package app.billing3

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.Subscription
import app.affiliation.AffiliationSettingsStore
import app.banner.AppConfigSource
import app.billing2.CreditsBillingRepository
import app.billing4.SubscriptionBillingManager
import app.billing4.SubscriptionProduct
import app.flow.asSuccessFlow
import app.flow.combineSeven
import app.flow.dataOrNull
import app.net.result.HttpExchange
import app.net.result.toNetworkThrowable
import app.network5.MessageSender
import app.repository.CacheStore
import app.workspace.AffiliationCode
import billing.PurchaseState
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import logging.Logger2
import logging.warn
import retry.retryWithBackoff

class PaywallViewModel(
   private val appConfigManager: AppConfigSource,
   internal val subscriptionBillingManager: SubscriptionBillingManager,
   internal val creditsBillingRepository: CreditsBillingRepository,
   private val affiliationCodeDataSource: MessageSender,
   private val logger: Logger2,
   internal val analytics: Analytics,
   affiliationSettingsStore: AffiliationSettingsStore,
   subscriptionDataSource: CacheStore,
) : ViewModel() {
   /**
    * Replaced as a whole inside the uiState transform on every combined emission, and empty until
    * the first one. Keys are product IDs from both lists. If an ID appeared in both, associateBy
    * would keep the later entry, which is the subscription product.
    */
   internal var productMap = mapOf<String, ProductDetails>()
   private val subscriptionFlow = subscriptionDataSource
      .observeCache(force = false)
      .asSuccessFlow()
   /**
    * Any subscription that is not an ActiveSubscription becomes null, so the UI cannot tell "no
    * subscription" from other subscription kinds.
    */
   private val activeSubscriptionFlow: Flow<Subscription.ActiveSubscription?> =
      subscriptionFlow
         .map { subscription ->
            subscription as? Subscription.ActiveSubscription
         }
   /**
    * Eagerly starts collecting when the view model is created, and holds null until the cache
    * emits.
    */
   private val activeSubscription =
      activeSubscriptionFlow
         .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
         )
   /**
    * Collected only while something subscribes. Because uiState is eager and takes this flow as
    * input, it is in practice collected from creation onward. It holds null until the first
    * purchase event.
    */
   private val subscriptionPurchaseStatus =
      subscriptionBillingManager.channel
         .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
         )
   /**
    * Works like subscriptionPurchaseStatus: null until the credits repository reports a purchase
    * event.
    */
   private val creditsPurchaseResult =
      creditsBillingRepository.purchaseEvents
         .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
         )
   /**
    * transformLatest cancels a lookup that is still running when a new code arrives, so only the
    * latest code's result is emitted. Before the store emits, the value is Idle.
    */
   private val affiliationCodeInfoStatus =
      affiliationSettingsStore.affiliationCodeFlow
         .transformLatest { code ->
            // No code stored: unaffiliated, nothing to ask the backend.
            if (code == null) return@transformLatest emit(PurchaseState.Ready(value = null))
            emit(PurchaseState.Loading)
            val result = affiliationCodeDataSource.sendMessage(messageData = code)
            val nextStatus =
               when (result) {
                  is HttpExchange.DataExchange -> {
                     PurchaseState.Ready(value = result.data)
                  }
                  is HttpExchange.MessageExchange -> {
                     // A 404 means there is no affiliation code
                     if (result.response.code == 404) {
                        // For example, a stored code that the backend rejects with 404 produces
                        // Ready(null), the same as having no code. Only unaffiliated credits are
                        // then fetched.
                        PurchaseState.Ready(value = null)
                     } else {
                        // Any other non-data response, such as a 500, becomes Error.
                        // creditsProductsFlow ignores Error, so the credit list keeps its previous
                        // value.
                        val exception = result.toNetworkThrowable()
                        PurchaseState.Error(exception = exception)
                     }
                  }
               }
            emit(nextStatus)
         }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = PurchaseState.Idle
         )
   /**
    * Only Ready states start a fetch; Idle, Loading and Error are dropped. A new Ready cancels any
    * fetch or retry loop still in progress for the previous one.
    */
   private val creditsProductsFlow =
      affiliationCodeInfoStatus
         .filterIsInstance<PurchaseState.Ready>()
         .transformLatest { affiliationCodeInfoState ->
            retryWithBackoff(
               onError = { cause ->
                  logger.warn(cause)
               },
            ) {
               val affiliationCode = affiliationCodeInfoState.value
               // Affiliated credits are included exactly when the lookup returned non-null data.
               val result =
                  creditsBillingRepository.getAvailableCredits(includeAffiliated = affiliationCode != null)
               emit(result)
            }
         }
   /**
    * A cold flow that fetches once per collector. uiState collects it eagerly, so the fetch starts
    * when the view model is created.
    */
   private val subscriptionProductsFlow =
      flow<List<SubscriptionProduct>> {
         retryWithBackoff(
            onError = { cause ->
               logger.warn(cause)
            },
         ) {
            val result = subscriptionBillingManager.getSubscriptionDetails()
            emit(result)
         }
      }
   /**
    * The transform merges the latest value of each source into a ReadyState. An empty
    * profileBanner URL becomes null, so the UI treats it as absent.
    */
   val uiState =
      combineSeven(
         flow1 = creditsPurchaseResult,
         state2 = subscriptionPurchaseStatus,
         flow3 = creditsProductsFlow,
         flow4 = subscriptionProductsFlow,
         flow5 = affiliationCodeInfoStatus,
         state6 = activeSubscription,
         flow7 = appConfigManager.appUrlsFlow.dataOrNull(),
         transform = {
               creditsPurchaseState,
               subscriptionPurchaseState,
               creditsProductsState,
               subscriptionProductsState,
               affiliationCodeInfoState,
               activeSub,
               appUrls,
            ->
            val allProducts =
               creditsProductsState.map { it.details } + subscriptionProductsState.map { it.details }
            productMap =
               allProducts
                  .associateBy { product ->
                     product.productId
                  }
            val creditsMap =
               creditsProductsState
                  .associate { product ->
                     val priceStr =
                        product.details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                     // Maps each credit product ID to a pair of its credit count and its formatted
                     // price. If the product has no one-time purchase offer details, the price is
                     // an empty string.
                     product.details.productId to (product.credits to priceStr)
                  }
            PurchaseUiState.ReadyState(
               creditsProductDetails = creditsMap,
               creditsPurchaseResult = creditsPurchaseState,
               subscriptionPurchaseStatus = subscriptionPurchaseState,
               affiliationCodeInfoStatus = affiliationCodeInfoState,
               subscriptionStatus = activeSub,
               businessContactUrl = appUrls?.profileBanner?.ifEmpty { null },
               subscriptionsProductDetails = subscriptionProductsState.associateBy { it.details.productId },
            )
         },
      ).stateIn(
         scope = viewModelScope,
         started = SharingStarted.Eagerly,
         initialValue = PurchaseUiState.LoadingState,
      )
}
