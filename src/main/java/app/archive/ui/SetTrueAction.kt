/*
 * A callback that writes true to the given Boolean state on each call.
 */
package app.archive.ui

import androidx.compose.runtime.MutableState

internal class SetTrueAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
