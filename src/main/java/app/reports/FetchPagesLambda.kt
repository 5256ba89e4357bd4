/*
 * Builds a paged search stream and forwards it to a collector: it counts the user's entries,
 * queries matching records as a flow and wraps them in PagedFlow.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import app.net.result.Outcome
import app.net.result.getOrDefault
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FetchPagesLambda(
    private val repository: ReportRepositoryImpl,
    private val externalId: String,
    private val radiusMeters: Int
) {

    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, List<CertificationWithAttachments>>>,
        content: WorkspaceModel?
    ) {
        val flow = runCatching {

            // Counted once per call, so later emissions of raw reuse this number; a null content
            // passes a null token.
            val total =
                repository.dao.countEntries(repository.currentUserId(), content?.token)

            val raw =
                repository.dao.findRecordByKey(
                    repository.currentUserId(),
                    content?.token,
                    "%$externalId%"
                )

            // With total 42, radiusMeters 10 and 15 rows, each emission is 42 paired with the 10
            // newest rows.
            PagedFlow(
                source = raw,
                offset = total,
                limit = radiusMeters
            )

        }
            .map { Outcome.Success(it) }
            .getOrElse { Outcome.Failure(it) }
            // A failed query yields an empty page instead of an error
            .getOrDefault(
                flowOf(
                    0 to emptyList()
                )
            )

        collector.emitAll(flow)
    }
}
