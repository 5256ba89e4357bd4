/*
 * Exposes a StateFlow of nullable destinations as a Flow of non-null ones. It wraps the downstream
 * collector in one that drops nulls before they reach it.
 */
package app.auth2

import kotlinx.coroutines.flow.StateFlow
import app.account.destination.Destination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredAuthFlow(
    private val source: StateFlow<Destination?>,
) : Flow<Destination> {
    override suspend fun collect(collector: FlowCollector<Destination>) {
        // A StateFlow collection never completes, so this suspends until the collecting coroutine
        // is cancelled.
        source.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(
        private val collector: FlowCollector<Destination>,
    ) : FlowCollector<Destination?> {
        override suspend fun emit(value: Destination?) {
            // A null value is skipped, not forwarded.
            if (value != null) {
                collector.emit(value)
            }
        }
    }
}
