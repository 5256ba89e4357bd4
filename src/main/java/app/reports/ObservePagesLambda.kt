package app.reports


class ObservePagesLambda(
    private val repository: ReportRepositoryImpl,
    private val externalId: String
) {

    /**
     * Looks up the current user's record by externalId and wraps it for domain mapping.
     */
    suspend operator fun invoke(): ObservePagesFlow {
        val userId = repository.currentUserId()
        val raw = repository.dao.findRecord(userId, externalId)
        return ObservePagesFlow(raw)
    }
}
