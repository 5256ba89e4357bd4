/*
 * Callback that sets the given Boolean Compose state to false.
 */
package app.backup

import androidx.compose.runtime.MutableState

internal class ClearFlagAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
