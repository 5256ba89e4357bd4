/*
 * Resumes a suspended coroutine with the camera provider once its ListenableFuture completes. An
 * ExecutionException is unwrapped to its cause, so the waiting caller sees the underlying
 * initialization error.
 */
package app.barcode

import androidx.camera.lifecycle.ProcessCameraProvider as h_2
import com.google.common.util.concurrent.ListenableFuture as b_2
import java.util.concurrent.ExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationResumer(
    private val continuation: Continuation<h_2>,
    private val future: b_2<h_2>,
) : Runnable {

    override fun run() {
        val provider = try {
            future.get()
        } catch (e: ExecutionException) {
            continuation.resumeWithException(e.cause ?: e)
            return
        }
        continuation.resume(provider)
    }
}
