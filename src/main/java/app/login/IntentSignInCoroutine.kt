/*
 * Turns the activity result of the sign-in intent into a callback. The auth manager parses
 * result.data. A failure is logged and passed to onLogInError. A success is cast to
 * AuthState.LoggedIn and its user is passed to onUserLoggedIn.
 */
package app.login

import androidx.activity.result.ActivityResult
import app.net.result.Outcome
import auth2.AuthState
import auth2.AuthUserInfo
import logging.Logger2

internal suspend fun intentSignInCoroutine(
    viewModel: LoginViewModel,
    result: ActivityResult,
    onUserLoggedIn: (AuthUserInfo) -> Unit,
    onLogInError: (Throwable) -> Unit
) {
    when (val signInResult = viewModel.firebaseAuthManager.handleSignInResult(result.data)) {
        is Outcome.Failure -> {
            Logger2.log(Logger2.Level2.ERROR, signInResult.error)
            // Errors thrown by the callback itself are swallowed.
            runCatching { onLogInError(signInResult.error) }
        }

        is Outcome.Success -> {
            runCatching {
                // If the success holds any other AuthState, the cast throws and onFailure sends
                // that error to onLogInError.
                val loggedIn = signInResult.data as AuthState.LoggedIn
                onUserLoggedIn(loggedIn.user)
            }.onFailure { error ->
                runCatching { onLogInError(error) }
            }
        }
    }
}
