/*
 * Records a credits identify event for the home screen, then runs the credits callback.
 */
package acquisition.list.ui

import analytics.Screen
import app.wallet.ui.WalletViewModel

internal class CreditsActionLambda(private val viewModel: WalletViewModel, private val onCredits: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        viewModel.analytics.identify("credits", Screen.Home)
        onCredits()
    }
}
