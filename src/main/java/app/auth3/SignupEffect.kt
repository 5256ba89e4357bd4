/*
 * A suspending effect that records a capture event for the sign-up screen each time it runs.
 */
package app.auth3

import analytics.Analytics
import analytics.Screen
import kotlinx.coroutines.CoroutineScope

class SignupEffect(
    private val mlkitAnalytics: Analytics
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mlkitAnalytics.capture(Screen.SignUp)
    }
}
