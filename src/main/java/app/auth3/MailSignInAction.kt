package app.auth3

import analytics.Analytics
import analytics.Screen
import app.navigation2.NavigateToRetryAction

class MailSignInAction(
    private val mlkitAnalytics: Analytics,
    private val onNavigate: NavigateToRetryAction
) : () -> Unit {
    override fun invoke() {
        // Records the method before navigating, so it is logged even if navigation throws.
        mlkitAnalytics.identify("mail", Screen.SignUp)
        onNavigate()
    }
}
