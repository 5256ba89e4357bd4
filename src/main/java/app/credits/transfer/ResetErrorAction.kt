/*
 * Clears the error state to null without dispatching anything to the view model.
 */
package app.credits.transfer

import androidx.compose.runtime.MutableState

class ResetErrorAction(
    private val errorState: MutableState<Throwable?>,
) : () -> Unit {
    override fun invoke() {
        errorState.value = null
    }
}
