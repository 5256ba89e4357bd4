/*
 * Takes a Throwable, ignores it, and sets the stored Boolean state to false.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState

class ErrorClearHandler(
    private val flagState: MutableState<Boolean>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        flagState.value = false
    }
}
