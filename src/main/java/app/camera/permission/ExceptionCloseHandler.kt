/*
 * Reports the exception to onError before releasing the held resource, so the callback runs even
 * if close later throws.
 */
package app.camera.permission

import androidx.compose.runtime.MutableState
import capture.ClosableResource

/**
 * Handler with invoke(Exception) closing resource and resetting state
 */
class ExceptionCloseHandler(
    private val resource: MutableState<ClosableResource?>,
    private val onError: (Throwable) -> Unit
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        onError.invoke(error)
        // When the state already holds null, close is skipped, but the state is still reset.
        resource.value?.close()
        resource.value = null
    }
}
