package app.biometric

import app.net.result.Outcome
import s.p_2

internal class AuthResultHandler(
    private val callback: (Outcome<Unit>) -> Unit,
) : (Outcome<p_2>) -> Unit {
    override fun invoke(result: Outcome<p_2>) {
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
