/*
 * Suspending action that records a login-screen capture in analytics when it is launched in a
 * coroutine.
 */
package app.login2

import analytics.Analytics
import analytics.Screen
import kotlinx.coroutines.CoroutineScope

internal class SignInCoroutine(private val repository: Analytics) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.capture(Screen.Login)
    }
}
