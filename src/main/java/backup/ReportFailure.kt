/*
 * Records the error of a failed outcome; any other outcome does nothing and yields Unit.
 */
package backup

import app.net.result.Outcome

suspend fun ReportFailure(
    state: Outcome<*>,
    repository: BackupRepositoryImpl
) = (state as? Outcome.Failure)?.let {
    repository.setError(it.error)
} ?: Unit
