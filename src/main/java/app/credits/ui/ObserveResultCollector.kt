/*
 * Checks the purchase state once per call. If it is an ErrorState, its error string goes to
 * onError; any other state is ignored.
 */
package app.credits.ui

import androidx.compose.runtime.MutableState
import app.billing4.PurchaseState
import kotlinx.coroutines.CoroutineScope

internal class ObserveResultCollector(
    private val result: MutableState<PurchaseScreenViewState>,
    private val onError: (String) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val errorState = result.value.purchaseState as? PurchaseState.ErrorState
        if (errorState != null) {
            onError(errorState.error)
        }
    }
}
