/*
 * Sets the shared loading flag to true. LoginErrorHandler sets it back to false on failure.
 */
package app.login2

import androidx.compose.runtime.MutableState

internal class ShowLoadingAction(private val loadingState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loadingState.value = true
    }
}
