/*
 * Wraps handleLoginError as a Throwable callback, supplying the stored error callback and the
 * shared resolver and error states on every call.
 */
package app.login2

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.MultiFactorResolver

internal class LoginErrorFunctionRefAltTwo(
    private val onError: (Throwable) -> Unit,
    private val resolverState: MutableState<MultiFactorResolver?>,
    private val errorState: MutableState<Throwable?>,
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        handleLoginError(onError, resolverState, errorState, exception)
    }
}
