/*
 * Runnable that hands the result of a ListenableFuture to a suspended coroutine, or passes on its
 * failure or cancellation.
 */
package backup

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FutureResumer(
    val continuation: CancellableContinuation<Any?>,
    val future: ListenableFuture<*>
) : Runnable {
    override fun run() {
        try {
            // Because get() waits for completion, this blocks its thread if the future has not
            // finished yet.
            continuation.resume(future.get())
        } catch (e: Throwable) {
            // Unwrap the failure reported by the future
            val cause = e.cause ?: e
            // Cancellation of the future becomes cancellation of the continuation, not an
            // exception.
            if (e is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWithException(cause)
            }
        }
    }
}
