/*
 * A suspending invoke that logs a dismiss of the BuyCredits screen through the view model's
 * analytics.
 */
package app.credits.ui

import analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

internal class DismissEventEmitter(
    private val viewModel: WalletScreenViewModel,
) {
    suspend operator fun invoke(sender: CoroutineScope) {
        viewModel.analytics.logDismiss(AnalyticsEvent.Screen.BuyCredits)
    }
}
