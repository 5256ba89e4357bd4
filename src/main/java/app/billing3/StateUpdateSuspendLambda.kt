/*
 * Invoking it records a BuyCredits screen view through the host's analytics.
 */
package app.billing3

import analytics.Screen

class StateUpdateSuspendLambda(private val host: PaywallViewModel) {
    /**
     * Logs the screen view.
     */
    suspend operator fun invoke() {
        host.analytics.capture(Screen.BuyCredits)
    }
}
