/*
 * If isDirty, as fixed at construction, is true, it sets the state to true; otherwise it runs
 * onClick.
 */
package app.certification2

import androidx.compose.runtime.MutableState

class ToggleOrRunAction(
    private val isDirty: Boolean,
    private val onClick: () -> Unit,
    private val stateHolder: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isDirty) {
            stateHolder.value = true
        } else {
            onClick()
        }
    }
}
