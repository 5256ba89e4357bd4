/*
 * Callback that sets the given Boolean state to false each time it is called.
 */
package app.drafts

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(private val flagState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flagState.value = false
    }
}
