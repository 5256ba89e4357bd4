package app.credits.ui

import androidx.compose.runtime.MutableState

// Hides a dialog by clearing its visibility flag.
class DismissFlagAction(val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Clearing a flag that is already false changes nothing, so repeated calls have no further
        // effect.
        flag.value = false
    }
}
