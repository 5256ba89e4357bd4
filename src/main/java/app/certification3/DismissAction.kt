package app.certification3

import androidx.compose.runtime.MutableState

// Mode 0 always closes and then runs the callback; other modes close when open, else run the callback.
class DismissAction(
    private val mode: Int,
    private val state: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {

    /**
     * Mode 0 closes before the callback, so the callback already sees the state as false.
     */
    override fun invoke() {
        if (mode == 0) {
            state.value = false
            callback()
        } else {
            // When open, a call only closes; the callback runs on a later call made while closed.
            if (state.value) {
                state.value = false
            } else {
                callback()
            }
        }
    }
}
