package app.camera.permission

import androidx.compose.runtime.MutableState
import capture.ClosableResource

/**
 * No-arg action that calls the provided action, then closes and resets the ClosableResource state.
 */
class CloseAndResetAction(
    private val resource: MutableState<ClosableResource?>,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The action runs before close, so it sees the resource open. The reset stops a second
        // call from closing it again.
        action.invoke()
        resource.value?.close()
        resource.value = null
    }
}
