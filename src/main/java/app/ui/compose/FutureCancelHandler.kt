/*
 * Cancellation callback that cancels the wrapped future without interrupting a running thread.
 */
package app.ui.compose

import com.google.common.util.concurrent.ListenableFuture

class FutureCancelHandler(
    val future: ListenableFuture<*>,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        future.cancel(false)
    }
}
