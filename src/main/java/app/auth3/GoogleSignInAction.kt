/*
 * Logs a "google" identify event for the sign-up screen, then runs the Google sign-in callback.
 */
package app.auth3

import analytics.Analytics
import analytics.Screen

class GoogleSignInAction(
    private val mlkitAnalytics: Analytics,
    private val onGoogleSignIn: () -> Unit
) : () -> Unit {
    override fun invoke() {
        mlkitAnalytics.identify("google", Screen.SignUp)
        onGoogleSignIn()
    }
}
