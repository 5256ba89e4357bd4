/*
 * Click handler that inverts the boolean state and sets constraintSetState.dirty to true on every
 * call.
 */
package acquisition.list.ui

import androidx.compose.runtime.MutableState
import app.constraints.ConstraintSetState

private class ToggleAction(
    private val state: MutableState<Boolean>,
    private val constraintSetState: ConstraintSetState
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        constraintSetState.dirty = true
    }
}
