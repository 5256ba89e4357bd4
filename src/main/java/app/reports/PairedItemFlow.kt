/*
 * Turns an upstream flow of numbered certification lists with attachments into numbered domain
 * certification lists. A wrapping collector filters and converts each list as it is collected, and
 * the number passes through unchanged.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import app.acquisition2.toDomainModel
import app.files2.Certification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PairedItemFlow(
    val source: Flow<Pair<Int, List<CertificationWithAttachments>>>
) : Flow<Pair<Int, List<Certification>>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, List<Certification>>>) {
        source.collect(PairFilterCollector(collector))
    }

    class PairFilterCollector(
        private val downstream: FlowCollector<Pair<Int, List<Certification>>>
    ) : FlowCollector<Pair<Int, List<CertificationWithAttachments>>> {

        override suspend fun emit(value: Pair<Int, List<CertificationWithAttachments>>) {
            val filteredList = value.second
                .mapNotNull { if (!it.isSubmittable()) it.toDomainModel() else null }
            downstream.emit(value.first to filteredList)
        }
    }
}
