/*
 * Sets the shared visibility flag to true, the counterpart of HideStateAction.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState

class ShowStateAction(private val visibleState: MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() {
        visibleState.value = true
    }
}
