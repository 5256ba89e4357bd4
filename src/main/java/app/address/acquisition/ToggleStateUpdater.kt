/*
 * Copies the flag into the first slot of the pair state and always clears the second: true gives
 * (true, false), false gives (false, false).
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState

class ToggleStateUpdater(
    private val flagState: MutableState<Boolean>,
    private val pairState: MutableState<Pair<Boolean, Boolean>>,
) {
    fun update() {
        if (flagState.value) {
            pairState.value = Pair(true, false)
        } else {
            pairState.value = Pair(false, false)
        }
    }
}
