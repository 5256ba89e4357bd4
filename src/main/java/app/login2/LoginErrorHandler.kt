package app.login2

import androidx.compose.runtime.MutableState
import app.navigation2.EmailSendErrorHandler

internal class LoginErrorHandler(
    private val onError: EmailSendErrorHandler,
    private val loadingState: MutableState<Boolean>,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Loading is cleared before onError runs, so the handler sees a non-loading state.
        loadingState.value = false
        onError(throwable)
    }
}
