package app.reports

import app.combine.CombinedFlow
import app.files2.Certification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection subscribes to the combined source anew and converts its rows to certifications,
 * keeping the count.
 */
class PageResultFlow(
    private val source: CombinedFlow
) : Flow<Pair<Int, List<Certification>>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Int, List<Certification>>>
    ) {
        source.collect(
            PageResultCollector(collector)
        )
    }
}
