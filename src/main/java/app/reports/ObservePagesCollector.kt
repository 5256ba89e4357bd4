package app.reports

import app.acquisition2.CertificationWithAttachments
import app.acquisition2.toDomainModel
import app.files2.Certification
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter that converts each emitted row to its domain model before passing it downstream.
 */
class ObservePagesCollector(
    private val collector: FlowCollector<Certification>
) : FlowCollector<CertificationWithAttachments> {

    override suspend fun emit(
        value: CertificationWithAttachments
    ) {
        collector.emit(
            value.toDomainModel()
        )
    }
}
