package app.certification2

import androidx.compose.runtime.MutableState
import unnamed.ClickAction

class ToggleOrRunAction(
    private val isDirty: Boolean,
    private val onClick: ClickAction,
    private val stateHolder: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Unsaved edits open the confirmation dialog; otherwise onClick leaves immediately.
        if (isDirty) {
            stateHolder.value = true
        } else {
            onClick()
        }
    }
}
