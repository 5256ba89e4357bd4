/*
 * Callback that cancels the held future without interrupting it, on every call, whatever the
 * cause.
 */
package backup

import com.google.common.util.concurrent.ListenableFuture

class CancelOnFailureHandler(
    val future: ListenableFuture<*>
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }
}
