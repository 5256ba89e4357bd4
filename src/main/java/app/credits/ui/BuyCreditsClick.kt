/*
 * Logs a buy_credits analytics event, then passes priceCredits' value to onClick, reading it at
 * click time rather than at construction.
 */
package app.credits.ui

import analytics.AnalyticsEvent
import androidx.compose.runtime.MutableState

internal class BuyCreditsClick(
    private val viewModel: WalletScreenViewModel,
    private val priceCredits: MutableState<String>,
    private val onClick: (String) -> Unit,
) {
    operator fun invoke() {
        viewModel.analytics.logEvent("buy_credits", AnalyticsEvent.Screen.BuyCredits)
        onClick(priceCredits.value)
    }
}
