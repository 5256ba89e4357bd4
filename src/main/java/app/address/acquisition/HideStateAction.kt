/*
 * Hides the bound content by setting the shared visibility flag to false.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState

class HideStateAction(private val visibleState: MutableState<Boolean>) : (() -> Unit) {

    override fun invoke() {
        visibleState.value = false
    }
}
