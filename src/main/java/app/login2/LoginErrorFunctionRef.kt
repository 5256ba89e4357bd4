/*
 * Binds the error callback and the shared resolver and error states at construction, so
 * handleLoginError can be called with just the thrown exception.
 */
package app.login2

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.MultiFactorResolver

internal class LoginErrorFunctionRef(
    private val onError: (Throwable) -> Unit,
    private val resolverState: MutableState<MultiFactorResolver?>,
    private val errorState: MutableState<Throwable?>,
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        handleLoginError(onError, resolverState, errorState, exception)
    }
}
