/*
 * Runs a federated sign-in through the auth manager with the given, possibly null, activity. A
 * failure is logged and sent to onLogInError.
 */
package app.login

import app.net.result.Outcome
import auth2.AuthState
import auth2.AuthUserInfo
import androidx.activity.ComponentActivity as HostActivity
import logging.Logger2

internal suspend fun signInCoroutine(
    viewModel: LoginViewModel,
    activity: HostActivity?,
    onUserLoggedIn: (AuthUserInfo) -> Unit,
    onLogInError: (Throwable) -> Unit
) {
    when (val result = viewModel.firebaseAuthManager.startFederatedSignIn(activity)) {
        is Outcome.Failure -> {
            Logger2.log(Logger2.Level2.ERROR, result.error)
            // Errors thrown by the callback itself are swallowed.
            runCatching { onLogInError(result.error) }
        }

        is Outcome.Success -> {
            runCatching {
                // Any other AuthState fails this cast. That error, like one thrown by
                // onUserLoggedIn, is routed to onLogInError.
                val loggedIn = result.data as AuthState.LoggedIn
                onUserLoggedIn(loggedIn.user)
            }.onFailure { error ->
                runCatching { onLogInError(error) }
            }
        }
    }
}
