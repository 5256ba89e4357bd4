/*
 * Turns a coroutine context into a scope that can be closed. Closing cancels the context's Job, if
 * it has one, and with it every coroutine launched under that Job.
 */
package viewmodel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope: AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext

    constructor(coroutineContext: CoroutineContext) {
        this.coroutineContext = coroutineContext
    }

    override fun close() {
        coroutineContext.cancel()
    }
}
