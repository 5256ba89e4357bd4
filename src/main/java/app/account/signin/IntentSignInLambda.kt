/*
 * Passes a possibly null intent to the view model's auth manager when invoked.
 */
package app.account.signin

import android.content.Intent
import app.net.result.Outcome
import logging.Logger2

class IntentSignInLambda(
    private val viewModel: SignInViewModel,
    private val intent: Intent?,
) {
    suspend operator fun invoke() {
        // Failures are only logged at error level, and success returns nothing, so callers get no
        // result back.
        when (val result = viewModel.firebaseAuthManager.handleIntentResult(data = intent)) {
            is Outcome.Failure -> Logger2.log(Logger2.Level2.ERROR, result.error)
            is Outcome.Success<*> -> Unit
        }
    }
}
