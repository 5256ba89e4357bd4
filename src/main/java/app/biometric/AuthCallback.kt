package app.biometric

import app.net.result.Outcome
import logging.Logger2
import M3.y_2
import s.p_2

/**
 * Adaptador interno de los callbacks de autenticación biométrica.
 * Traduce callbacks a [Outcome] y los pasa al handler.
 */
internal class AuthCallback(
    private val callback: AuthResultHandler,
) : y_2() {

    override fun b(errorCode: Int, errString: CharSequence) {
        Logger2.errorWithMessage("onAuthenticationError")
        callback(
            Outcome.Failure(
                Exception("($errorCode) $errString")
            )
        )
    }

    override fun c() {
        Logger2.warnWithException("onAuthenticationFailed")
    }

    override fun d(result: p_2) {
        Logger2.infoWithException("Authentication Succeeded: ${result.a}")
        callback(Outcome.Success(result))
    }
}
