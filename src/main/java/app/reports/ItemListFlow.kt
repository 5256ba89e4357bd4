/*
 * Forwards a PairedItemFlow with the Int dropped from each pair, so each upstream emission becomes
 * exactly one emission of its certification list.
 */
package app.reports

import app.files2.Certification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ItemListFlow(
    val source: PairedItemFlow
) : Flow<List<Certification>> {
    override suspend fun collect(collector: FlowCollector<List<Certification>>) {
        source.collect(ItemListCollector(collector))
    }

    class ItemListCollector(
        private val downstream: FlowCollector<List<Certification>>
    ) : FlowCollector<Pair<Int, List<Certification>>> {
        override suspend fun emit(value: Pair<Int, List<Certification>>) {
            downstream.emit(value.second)
        }
    }
}
