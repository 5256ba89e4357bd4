/*
 * Converts each page pair from database rows to domain certifications before passing it on; the
 * count is forwarded untouched and row order is kept.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import app.acquisition2.toDomainModel
import app.files2.Certification
import kotlinx.coroutines.flow.FlowCollector

class PageResultCollector(
    private val collector: FlowCollector<Pair<Int, List<Certification>>>
) : FlowCollector<Pair<Int, List<CertificationWithAttachments>>> {

    override suspend fun emit(
        value: Pair<Int, List<CertificationWithAttachments>>
    ) {
        collector.emit(
            value.first to value.second.map { row ->
                row.toDomainModel()
            }
        )
    }
}
