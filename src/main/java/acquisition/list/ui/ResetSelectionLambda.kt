/*
 * Clears the selection in two places: the local nullable state is set to null, then a
 * ClearSelection action goes to the view model.
 */
package acquisition.list.ui

import app.wallet.ui.WalletAction
import app.wallet.ui.WalletViewModel
import androidx.compose.runtime.MutableState

internal class ResetSelectionLambda(
    private val viewModel: WalletViewModel,
    private val selectedState: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        selectedState.value = null
        viewModel.dispatchAction(WalletAction.ClearSelection)
    }
}
