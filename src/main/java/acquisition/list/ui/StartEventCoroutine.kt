/*
 * A coroutine body that captures one home screen analytics event each time it is launched, then
 * finishes.
 */
package acquisition.list.ui

import analytics.Screen
import app.wallet.ui.WalletViewModel
import kotlinx.coroutines.CoroutineScope

internal class StartEventCoroutine(private val viewModel: WalletViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.capture(Screen.Home)
    }
}
