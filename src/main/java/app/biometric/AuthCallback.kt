/*
 * Turns BiometricPrompt callbacks into Outcome values for an AuthResultHandler: an error becomes a
 * Failure, a success passes on the whole AuthenticationResult, and a rejected attempt is only
 * logged.
 */
package app.biometric

import app.net.result.Outcome
import androidx.biometric.BiometricPrompt
import logging.Logger2
import logging.error
import logging.info
import logging.warn

/**
 * Adaptador interno de los callbacks de autenticación biométrica.
 * Traduce callbacks a [Outcome] y los pasa al handler.
 */
internal class AuthCallback(
    private val callback: AuthResultHandler,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Logger2.error("onAuthenticationError")
        // The exception message joins code and text, e.g. code 5 with text Canceled gives (5)
        // Canceled.
        callback(
            Outcome.Failure(
                Exception("($errorCode) $errString")
            )
        )
    }

    /**
     * No handler call here, because the prompt stays open after a rejected attempt and the outcome
     * arrives later through error or success.
     */
    override fun onAuthenticationFailed() {
        Logger2.warn("onAuthenticationFailed")
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        Logger2.info("Authentication Succeeded: ${result.cryptoObject}")
        callback(Outcome.Success(result))
    }
}
