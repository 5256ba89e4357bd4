package app.certification2

import androidx.compose.runtime.MutableState
import unnamed.ClickAction

/**
 * Hides the confirmation dialog first, then runs the exit callback.
 */
class ClearFlagAction(
    private val onClick: ClickAction,
    private val stateHolder: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        stateHolder.value = false
        onClick()
    }
}
