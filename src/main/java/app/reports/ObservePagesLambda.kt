package app.reports

import kotlinx.coroutines.flow.filterNotNull


class ObservePagesLambda(
    private val repository: ReportRepositoryImpl,
    private val externalId: String
) {

    /**
     * Looks up the current user's record by externalId and wraps it for domain mapping.
     */
    suspend operator fun invoke(): ObservePagesFlow {
        val userId = repository.currentUserId()
        // Room emits null once the record is deleted (the detail open while its delete runs): nothing to show then.
        val raw = repository.dao.findRecord(userId, externalId).filterNotNull()
        return ObservePagesFlow(raw)
    }
}
