/*
 * Sets the shared visibility flag to false whenever it is invoked.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class ResetFlag(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit{

    override fun invoke() {
        visibleState.value = false
    }
}
