/*
 * Clears the restoring flag, then records the error only for a failed outcome.
 */
package backup

import app.net.result.Outcome

suspend fun HandleResult(
    state: Outcome<*>,
    repository: BackupRepositoryImpl
) {
    repository.setRestoring(false)
    if(state is Outcome.Failure) {
        repository.setError(state.error)
    }
}
