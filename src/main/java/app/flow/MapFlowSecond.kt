/*
 * Unwraps each upstream HttpExchange with getOrThrow and emits non-null results; an exception from
 * getOrThrow ends the collection and propagates out of collect.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.net.result.HttpExchange
import app.net.result.getOrThrow

class MapFlowSecond(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        upstream.collect { exchange ->
            val value = (exchange as HttpExchange<Any>).getOrThrow()
            if (value != null) {
                collector.emit(value)
            }
        }
    }
}
