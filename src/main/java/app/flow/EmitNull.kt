/*
 * Sends a single null value to the given collector.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class EmitNull {
    suspend fun emitNullTo(collector: FlowCollector<Any?>) {
        collector.emit(null)
    }
}
