/*
 * Sets the shared visibility flag to false each time it is invoked.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class HideFlag(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        visibleState.value = false
    }

}
