/*
 * Exposes one view state merged from the cached subscription, the fetched product list, the
 * billing manager's purchase channel and the current selection. The product and channel flows
 * start at null. Every flow starts lazily on the first collection of state, which begins as the
 * empty view state.
 */
package app.highlight2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.Subscription
import app.billing4.SubscriptionBillingManager
import app.billing4.SubscriptionProduct
import app.repository.CacheStore
import app.flow.asSuccessFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import retry.retryWithBackoff

class SubscriptionPurchaseViewModel(
    internal val productRepository: SubscriptionBillingManager,
    subscriptionDataSource: CacheStore
) : ViewModel() {
    /**
     * The UI can write to this, and the product loader overwrites it with the first product once
     * loading finishes.
     */
    val selectedProduct: MutableStateFlow<SubscriptionProduct?> = MutableStateFlow(null)

    val state = combine(
        subscriptionDataSource.observeCache(false).asSuccessFlow(),
        // Loads the products sorted by credits, then preselects the first one
        flow {
            val products = retryWithBackoff {
                productRepository.getSubscriptionDetails().sortedBy { it.credits }
            }
            emit(products)
            // Set after emit, so a state with products but no selection may appear briefly; an
            // empty list leaves it null.
            selectedProduct.value = products.firstOrNull()
        }.stateIn(viewModelScope, SharingStarted.Lazily, null),
        productRepository.channel.stateIn(viewModelScope, SharingStarted.Lazily, null),
        selectedProduct
    ) { subscription, products, productPurchaseStatus, selectedProduct ->
        SubscriptionPurchaseViewState(
            userIsSubscribed = subscription?.isActive == true,
            subscriptionProducts = products,
            selectedSubscriptionProduct = selectedProduct,
            purchaseStatus = productPurchaseStatus
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        SubscriptionPurchaseViewState.EMPTY
    )

}
