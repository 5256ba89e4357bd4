/*
 * Flips a shared boolean state each time it is invoked, from true to false and back.
 */
package app.login2

import androidx.compose.runtime.MutableState

class ToggleAction(
    val toggleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        toggleState.value =
            toggleState
                .value
                .not()
    }
}
