/*
 * Logs a "mail" identify event for the sign-up screen, then runs the navigation callback.
 */
package app.auth3

import analytics.Analytics
import analytics.Screen

class MailSignInAction(
    private val mlkitAnalytics: Analytics,
    private val onNavigate: () -> Unit
) : () -> Unit {
    override fun invoke() {
        mlkitAnalytics.identify("mail", Screen.SignUp)
        onNavigate()
    }
}
