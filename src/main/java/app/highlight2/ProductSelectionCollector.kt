/*
 * Reports a failed purchase once per run: it reads the current view state and, only when
 * purchaseStatus is an ErrorState, passes that error to onProductSelected; any other status does
 * nothing.
 */
package app.highlight2

import app.navigation.ResendOnErrorHandler
import app.billing4.PurchaseState
import runtime.MutableState
import scope.CoroutineScope

class ProductSelectionCollector(
    val state: MutableState<SubscriptionPurchaseViewState>,
    val onProductSelected: ResendOnErrorHandler,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val errorState = state.value.purchaseStatus as? PurchaseState.ErrorState
        if (errorState != null) {
            onProductSelected(errorState.error)
        }
    }
}
