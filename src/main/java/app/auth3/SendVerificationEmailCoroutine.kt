/*
 * Asks the auth manager to send a verification email, then logs a failure's error through Logger2
 * at error level or a success as a debug message.
 */
package app.auth3

import app.net.result.Outcome
import logging.Logger2
import logging.Logger2.Level2
import logging.debug

suspend fun sendVerificationEmailCoroutine(viewModel: AuthViewModel) {
    when (val outcome = viewModel.firebaseAuthManager.sendVerificationEmail()) {
        is Outcome.Failure -> Logger2.log(Level2.ERROR, outcome.error)
        is Outcome.Success -> runCatching {
            viewModel.logger.debug("Sent verification email")
        }
    }
}
