/*
 * Turns each emitted row list into a page: rows are sorted newest first, cut to limit and paired
 * with offset.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import kotlinx.coroutines.flow.FlowCollector

class PagedCollector(
    private val collector: FlowCollector<Pair<Int, List<CertificationWithAttachments>>>,
    private val offset: Int,
    private val limit: Int
) : FlowCollector<List<CertificationWithAttachments>> {

    override suspend fun emit(
        value: List<CertificationWithAttachments>
    ) {
        // A negative limit makes take throw; a limit of 0 yields an empty page.
        val page =
            value
                .sortedWith(DateComparator())
                .take(limit)

        collector.emit(offset to page)
    }
}
