/*
 * Handles a login failure by clearing the shared loading flag, then forwarding the throwable to
 * the error callback.
 */
package app.login2

import androidx.compose.runtime.MutableState

internal class LoginErrorHandler(
    private val onError: (Throwable) -> Unit,
    private val loadingState: MutableState<Boolean>,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        loadingState.value = false
        onError(throwable)
    }
}
