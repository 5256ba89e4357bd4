/*
 * Forwards upstream values, and a timer in the same scope throws TimeoutException if, at the
 * deadline, the latest value is null or none arrived.
 */
package app.flow

import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.TimeoutException

class TimeoutFlow(
    private val flow: Flow<Any?>,
    private val timeoutMillis: Long
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) = coroutineScope {
        var emitted = false
        // Waits alongside the collection; cancelled once the upstream completes.
        val job = launch {
            delay(timeoutMillis)
            if (!emitted) throw TimeoutException("No value emitted within $timeoutMillis ms")
        }
        try {
            flow.collect {
                // A later null resets this: with 500 ms, a value at 100 ms then null at 300 ms
                // still times out.
                emitted = it != null
                collector.emit(it)
            }
        } finally {
            job.cancelAndJoin()
        }
    }
}
