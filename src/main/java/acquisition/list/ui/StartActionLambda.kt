/*
 * Records a start identify event for the home screen, then runs the start callback.
 */
package acquisition.list.ui

import analytics.Screen
import app.wallet.ui.WalletViewModel

internal class StartActionLambda(private val viewModel: WalletViewModel, private val onStart: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        viewModel.analytics.identify("start", Screen.Home)
        onStart()
    }
}
