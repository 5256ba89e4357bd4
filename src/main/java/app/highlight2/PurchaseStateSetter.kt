/*
 * Raises the purchasing flag once the view state's purchaseStatus is ActivatedState; other
 * statuses leave the flag unchanged, and nothing here sets it back to false.
 */
package app.highlight2

import app.billing4.PurchaseState
import runtime.MutableState
import scope.CoroutineScope

class PurchaseStateSetter(
    val viewState: SubscriptionPurchaseViewState,
    val purchasing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewState.purchaseStatus is PurchaseState.ActivatedState) {
            purchasing.value = true
        }
    }
}
