/*
 * Runs one of two click actions picked by mode: 0 flips a boolean state, then calls target; any
 * other value logs an edit_title event through the view model, then runs the payload action.
 */
package app.camera.ui

import analytics.Screen
import androidx.compose.runtime.MutableState
import app.ui.compose.SyncStateViewModel

class ActionRunner(
    val mode: Int,
    val target: Any,
    val payload: Any
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val state = payload as MutableState<Boolean>
                // The state flips before target runs, so anything target reads already sees the
                // toggled value.
                state.value = !state.value
                (target as () -> Unit).invoke()
            }

            else -> {
                val viewModel = target as SyncStateViewModel
                viewModel.analytics.logEvent("edit_title", Screen.AcquisitionDetails)
                (payload as NamePathAction).invoke()
            }
        }
    }
}
