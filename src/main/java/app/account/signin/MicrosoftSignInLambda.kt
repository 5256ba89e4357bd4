/*
 * Starts the built-in Microsoft provider sign-in through the view model's auth manager from a
 * possibly null activity when invoked.
 */
package app.account.signin

import android.app.Activity
import app.net.result.Outcome
import auth2.AuthProvider
import logging.Logger2

class MicrosoftSignInLambda(
    private val viewModel: SignInViewModel,
    private val activity: Activity?,
) {
    suspend operator fun invoke() {
        // Failure is only logged at error level, and success is ignored, so nothing is returned to
        // the caller.
        when (val result = viewModel.firebaseAuthManager.startProviderSignIn(
            activity = activity,
            provider = AuthProvider.BuiltInProvider.Microsoft
        )) {
            is Outcome.Failure -> Logger2.log(Logger2.Level2.ERROR, result.error)
            is Outcome.Success<*> -> Unit
        }
    }
}
