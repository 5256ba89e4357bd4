/*
 * Runnable run once the future completes, which hands the future's outcome to a suspended
 * coroutine.
 */
package app.ui.compose

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation

class FutureResumer(
    val continuation: CancellableContinuation<Any?>,
    val future: ListenableFuture<*>,
) : Runnable {
    override fun run() {
        try {
            continuation.resumeWith(Result.success(future.get()))
        } catch (exception: Throwable) {
            // An ExecutionException wraps the real failure, so its cause is unwrapped when
            // present.
            val failure = exception.cause ?: exception

            // A cancelled future cancels the coroutine rather than failing it.
            if (exception is CancellationException) {
                continuation.cancel(failure)
            } else {
                continuation.resumeWith(Result.failure(failure))
            }
        }
    }
}
