/*
 * Dispatches StartTransfer to the view model, then clears the shared error state by setting it to
 * null.
 */
package app.credits.transfer

import androidx.compose.runtime.MutableState

class ClearErrorAction(
    private val viewModel: TransferCreditsViewModel,
    private val errorState: MutableState<Throwable?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatchAction(TransferAction.StartTransfer)
        errorState.value = null
    }
}
