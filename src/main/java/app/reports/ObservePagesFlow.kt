/*
 * Wraps a row flow as a flow of domain certifications; every collect collects the source afresh
 * through an ObservePagesCollector that converts each row.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import app.files2.Certification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePagesFlow(
    private val source: Flow<CertificationWithAttachments>
) : Flow<Certification> {

    override suspend fun collect(
        collector: FlowCollector<Certification>
    ) {
        source.collect(
            ObservePagesCollector(collector)
        )
    }
}
