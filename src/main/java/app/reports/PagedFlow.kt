/*
 * Lazily pages a flow of row lists: collecting it collects the source and hands every emitted list
 * to a PagedCollector with the same offset and limit, so each source emission produces a fresh
 * page.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PagedFlow(
    private val source: Flow<List<CertificationWithAttachments>>,
    private val offset: Int,
    private val limit: Int
) : Flow<Pair<Int, List<CertificationWithAttachments>>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Int, List<CertificationWithAttachments>>>
    ) {
        source.collect(
            PagedCollector(
                collector = collector,
                offset = offset,
                limit = limit
            )
        )
    }
}
