package app.barcode

import androidx.camera.lifecycle.ProcessCameraProvider as h_2
import com.google.common.util.concurrent.ListenableFuture as b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Run only after the future completes; get() passes its value to the suspended coroutine.
 */
class ContinuationResumer(
    private val continuation: Continuation<h_2>,
    private val future: b_2<h_2>,
) : Runnable {

    override fun run() {
        continuation.resume(future.get())
    }
}
