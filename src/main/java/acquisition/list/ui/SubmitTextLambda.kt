/*
 * Turns a submitted URL into an OpenUrl action that carries the captured context, and dispatches
 * it to the view model.
 */
package acquisition.list.ui

import android.content.Context
import app.wallet.ui.WalletAction
import app.wallet.ui.WalletViewModel

internal class SubmitTextLambda(private val viewModel: WalletViewModel, private val context: Context) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.dispatchAction(WalletAction.OpenUrl(context, url))
    }
}
