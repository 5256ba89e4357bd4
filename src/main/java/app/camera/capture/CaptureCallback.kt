/*
 * Bridges CameraX's image-saved callback to a suspended coroutine: a successful save resumes the
 * waiting caller with the output results, and a capture error is logged and rethrown to it.
 */
package app.camera.capture

import androidx.camera.core.ImageCapture as V_2
import androidx.camera.core.ImageCaptureException as W_2
import logging.Logger2
import logging.debug
import logging.warn
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CaptureCallback(
    private val continuation: Continuation<V_2.OutputFileResults>
) : V_2.OnImageSavedCallback {
    override fun onImageSaved(output: V_2.OutputFileResults) {
        Logger2.debug("picture saved")
        continuation.resume(output)
    }

    override fun onError(ex: W_2) {
        Logger2.warn("Image capture failed", ex)
        // The exception is thrown at the caller's suspension point in PhotoCapture.capture.
        continuation.resumeWithException(ex)
    }
}
