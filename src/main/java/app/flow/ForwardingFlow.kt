/*
 * Turns a flow of nullable values into a non-null flow: each collect starts a fresh upstream
 * collection through a wrapper that passes every value downstream.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ForwardingFlow<T : Any>(
    private val upstream: Flow<T?>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(
            ForwardingCollector(
                downstream = collector
            )
        )
    }

    private class ForwardingCollector<T : Any>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T?> {

        /**
         * The first null stops collection with IllegalStateException.
         */
        override suspend fun emit(value: T?) {
            downstream.emit(
                value ?: throw IllegalStateException("Value can't be null")
            )
        }
    }
}
