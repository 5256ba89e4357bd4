/*
 * Adapts handleLoginError to a one-argument Throwable callback by fixing its error callback,
 * resolver state and error state when the object is built.
 */
package app.login2

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.MultiFactorResolver

internal class LoginErrorFunctionRefAlt(
    private val onError: (Throwable) -> Unit,
    private val resolverState: MutableState<MultiFactorResolver?>,
    private val errorState: MutableState<Throwable?>,
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        handleLoginError(onError, resolverState, errorState, exception)
    }
}
