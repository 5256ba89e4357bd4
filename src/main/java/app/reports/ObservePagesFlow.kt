package app.reports

import Th.H_2
import app.files2.Certification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect subscribes to the source anew and maps every row to a Certification.
 */
class ObservePagesFlow(
    private val source: H_2
) : Flow<Certification> {

    override suspend fun collect(
        collector: FlowCollector<Certification>
    ) {
        source.collect(
            ObservePagesCollector(collector)
        )
    }
}
