package backup

class FailLambda(
    val importer: CertificationImporter,
    val failure: Throwable
) {
    /**
     * Records the captured failure on the importer only when invoked.
     */
    suspend operator fun invoke() {
        importer.setError(failure)
    }
}
