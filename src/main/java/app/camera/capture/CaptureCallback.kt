package app.camera.capture

import D.V_2
import D.W_2
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A continuation may resume only once, so each instance must get exactly one call to a or b.
 */
class CaptureCallback(
    private val continuation: Continuation<V_2.h_2>
) : V_2.f_2 {
    override fun a(output: V_2.h_2) {
        Logger2.debug("picture saved")
        continuation.resume(output)
    }

    override fun b(ex: W_2) {
        Logger2.warn("Image capture failed", ex)
        // The exception is rethrown from suspendCoroutine in capture.
        continuation.resumeWithException(ex)
    }
}
