/*
 * Maps each string from the flow exposed by upstream to a Boolean, wrapping the downstream
 * collector so every value is forwarded as it arrives.
 */
package app.flow2

import Th.V_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFlow(private val upstream: V_2<String>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.a.collect(NonEmptyCollector(collector))
    }

    class NonEmptyCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // An empty string emits false; any other string emits true.
            downstream.emit(value.length > 0)
        }
    }
}
