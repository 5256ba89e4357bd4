/*
 * Exposes a page-pair flow of rows as one of domain certifications; each collect starts the source
 * again and routes its pairs through a PageResultCollector.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import app.files2.Certification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageResultFlow(
    private val source: Flow<Pair<Int, List<CertificationWithAttachments>>>
) : Flow<Pair<Int, List<Certification>>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Int, List<Certification>>>
    ) {
        source.collect(
            PageResultCollector(collector)
        )
    }
}
