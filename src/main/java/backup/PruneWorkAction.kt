/*
 * Restores a full backup: it prepares the repository, sets the restoring flag and cancels and
 * prunes all WorkManager work. Then it creates every workspace backup concurrently in the given
 * scope and hands the list of results, or the first failure, to onResult.
 */
package backup

import androidx.work.await
import app.net.result.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun PruneWorkAction(
    scope: CoroutineScope,
    onResult: suspend (Outcome<*>) -> Unit,
    repository: BackupRepositoryImpl,
    report: FullBackup
) {
    runCatching {
        repository.prepareRestore()
        repository.setRestoring(true)
        // Drop all scheduled work before the workspaces are restored in parallel
        repository.workManager.cancelAllWork().await()
        repository.workManager.pruneWork().await()
        // awaitAll throws as soon as any job fails, so one failed workspace makes the whole
        // outcome a failure.
        report.workspaceCertifications.map { workspaceBackup ->
            scope.async { repository.createBackup(workspaceBackup) }
        }.awaitAll()
    }.onSuccess {
        onResult(Outcome.Success(it))
    }.onFailure { error ->
        onResult(Outcome.Failure(error))
    }
}
