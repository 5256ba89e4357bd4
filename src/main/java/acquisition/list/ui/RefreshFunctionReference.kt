/*
 * Asks the wallet view model for a refresh, always passing true.
 */
package acquisition.list.ui

import app.wallet.ui.WalletViewModel

internal class RefreshFunctionReference(private val viewModel: WalletViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.requestRefresh(true)
    }
}
