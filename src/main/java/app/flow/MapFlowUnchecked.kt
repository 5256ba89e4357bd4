/*
 * Maps each upstream HttpExchange to what getOrNull returns and emits it as is, nulls included, so
 * the collector sees one value per upstream element.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.net.result.HttpExchange
import app.net.result.getOrNull

class MapFlowUnchecked(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        upstream.collect { exchange ->
            collector.emit(
                (exchange as HttpExchange<Any>).getOrNull()
            )
        }
    }
}
