/*
 * A callback that writes false to the given Boolean state on each call.
 */
package app.archive.ui

import androidx.compose.runtime.MutableState

internal class SetFalseAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
