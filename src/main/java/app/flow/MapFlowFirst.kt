/*
 * Turns a flow of HttpExchange objects into the values getOrNull extracts, passing on only
 * non-null ones; any other upstream element type fails the cast.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.net.result.HttpExchange
import app.net.result.getOrNull

class MapFlowFirst(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        upstream.collect { exchange ->
            val value = (exchange as HttpExchange<Any>).getOrNull()
            if (value != null) {
                collector.emit(value)
            }
        }
    }
}
