/*
 * Copies each Boolean it receives into state, overwriting the previous value.
 */
package app.progress

import androidx.compose.runtime.MutableState

internal class ToggleStateListener(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) {
        state.value = p0
    }
}
