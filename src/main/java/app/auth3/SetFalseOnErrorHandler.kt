/*
 * Hides the dialog before passing the error on, so the dialog is already closed if the handler
 * throws.
 */
package app.auth3

import androidx.compose.runtime.MutableState

class SetFalseOnErrorHandler(
    private val errorHandler: (Throwable) -> Unit,
    private val dialogVisible: MutableState<Boolean>
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        dialogVisible.value = false
        errorHandler(error)
    }
}
