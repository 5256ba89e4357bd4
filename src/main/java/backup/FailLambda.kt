/*
 * Holds one failure so that invoking it later records that failure on the importer through
 * setError.
 */
package backup

class FailLambda(
    val importer: BackupRepositoryImpl,
    val failure: Throwable
) {
    suspend operator fun invoke() {
        importer.setError(failure)
    }
}
