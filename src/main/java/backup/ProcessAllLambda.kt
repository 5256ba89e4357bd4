package backup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ProcessAllLambda(
    val batch: WorkspaceBackup,
    val importer: BackupRepositoryImpl,
    val pending: MutableList<String>,
    val newItems: MutableList<String>,
    val updatedItems: MutableList<String>
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Entries load concurrently, and awaitAll keeps input order and fails if any entry fails.
        return batch.certifications.map { source ->
            scope.async {
                val result = importer.acquisitionsLoader(batch.workspaceToken, source)
                // Each id leaves pending and is counted as new or updated by the loader's flag. The
                // entries run on several threads, so the lists change under a lock and the snapshot
                // holds copies of them.
                val snapshot = synchronized(pending) {
                    pending.remove(result.first)
                    if (result.second) {
                        newItems.add(result.first)
                    } else {
                        updatedItems.add(result.first)
                    }
                    WorkspaceBackupResult(
                        workspaceName = batch.workspaceName,
                        workspaceToken = batch.workspaceToken,
                        workspaceLogoUrl = batch.workspaceLogoUrl,
                        success = newItems.toMutableList(),
                        errors = updatedItems.toMutableList(),
                        pending = pending.toMutableList()
                    )
                }
                // A progress snapshot is saved after each entry completes.
                importer.saveBackup(snapshot)
                result
            }
        }.awaitAll()
    }
}
