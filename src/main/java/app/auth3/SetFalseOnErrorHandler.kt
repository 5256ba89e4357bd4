package app.auth3

import androidx.compose.runtime.MutableState
import app.navigation2.EmailRetryErrorHandler

class SetFalseOnErrorHandler(
    private val errorHandler: EmailRetryErrorHandler,
    private val dialogVisible: MutableState<Boolean>
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Hides the dialog before delegating, so it closes even if the handler throws.
        dialogVisible.value = false
        errorHandler(error)
    }
}
