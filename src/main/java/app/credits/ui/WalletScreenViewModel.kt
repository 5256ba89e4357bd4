package app.credits.ui

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.computeAvailable
import app.affiliation.AffiliationViewState
import app.billing2.CreditsBillingRepository
import app.billing4.SubscriptionBillingManager
import app.flow.dataSuccessOrNull
import app.repository.CacheStore
import app.repository.RemoteDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The wallet: the user's available credits and subscription from the backend, and the way to buy more. */
class WalletScreenViewModel(
    private val creditsDataSource: RemoteDataSource,
    private val subscriptionDataSource: CacheStore,
    private val billing: CreditsBillingRepository,
    private val subscriptions: SubscriptionBillingManager? = null,
) : ViewModel() {
    private val state = MutableStateFlow(WalletScreenViewState.DEFAULT)
    val viewState: StateFlow<WalletScreenViewState> = state
    private var loading: Job? = null

    fun refresh() {
        loading?.cancel()
        loading = viewModelScope.launch {
            combine(
                creditsDataSource.flowFor(forceRefresh = true).dataSuccessOrNull().filterNotNull(),
                subscriptionDataSource.observeCache(true).dataSuccessOrNull().filterNotNull(),
            ) { credits, subscription ->
                state.update { it.copy(availableCredits = credits.computeAvailable(subscription), isSubscribed = subscription.isActive) }
            }.collect {}
        }
        // The store's plans: the cheapest is offered here, and plans are offered only when the store sells some.
        viewModelScope.launch {
            val product = runCatching { subscriptions?.getSubscriptionDetails() }.getOrNull()?.minByOrNull { it.credits } ?: return@launch
            state.update {
                it.copy(subscriptionProduct = product, subscriptionOfferDetails = product.details.subscriptionOfferDetails?.firstOrNull(), subscriptionEnabled = true)
            }
        }
    }

    /** Hands the user's affiliation code to the purchase gate (HandleResultAction), which decides by AppConfig.defaultOptions. */
    fun openPurchaseCredits(affiliation: AffiliationViewState, open: (String?) -> Unit) = open(affiliation.affiliationCode)

    /** Starts the store's purchase of the offered subscription; nothing without a product or an activity. */
    fun subscribe(activity: Activity?, viewState: WalletScreenViewState) {
        val product = viewState.subscriptionProduct ?: return
        if (activity == null || viewState.subscriptionOfferDetails == null) return
        viewModelScope.launch { billing.launchPurchaseFlow(activity, product.details) }
    }

    fun dismissSubscribeBalloon() = state.update { it.copy(subscribeBalloonDismissed = true) }
}
