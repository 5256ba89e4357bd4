/*
 * Callback that sets the given Boolean Compose state to false, the same as ClearFlagAction.
 */
package app.backup

import androidx.compose.runtime.MutableState

private class ResetFlagAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
