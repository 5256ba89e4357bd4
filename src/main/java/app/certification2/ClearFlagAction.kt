/*
 * Click action that first sets the shared Boolean state to false, then runs onClick.
 */
package app.certification2

import androidx.compose.runtime.MutableState

class ClearFlagAction(
    private val onClick: () -> Unit,
    private val stateHolder: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        stateHolder.value = false
        onClick()
    }
}
