/*
 * Reduces an authentication outcome to Outcome<Unit> before passing it to the wrapped callback, so
 * callers see success or failure but never the AuthenticationResult itself.
 */
package app.biometric

import app.net.result.Outcome
import androidx.biometric.BiometricPrompt

internal class AuthResultHandler(
    private val callback: (Outcome<Unit>) -> Unit,
) : (Outcome<BiometricPrompt.AuthenticationResult>) -> Unit {
    override fun invoke(result: Outcome<BiometricPrompt.AuthenticationResult>) {
        // A Failure passes through unchanged; a Success reads data inside runCatching and turns
        // any throw into a Failure.
        val mapped: Outcome<Unit> = when (result) {
            is Outcome.Failure -> {
                // Propaga el error tal cual
                result
            }
            is Outcome.Success -> {
                // Éxito silencioso: devolvemos unit con seguridad
                runCatching<Unit> { @Suppress("UNUSED_EXPRESSION") result.data }
                    .fold(
                        onSuccess = { Outcome.Success(Unit) },
                        onFailure = { Outcome.Failure(it) }
                    )
            }
        }
        callback(mapped)
    }
}
