/*
 * Builds a FullBackup by first refreshing the workspace list and then loading entries for every
 * workspace at the same time in the caller's scope. The results are collected in the order the
 * workspaces came back, and any failure ends the whole load.
 */
package backup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.workspace.WorkspaceModel
import app.net.result.getOrThrow
import app.net.result.runSuspendCatching

internal class ItemsLoader(private val repository: BackupRepositoryImpl) {
    suspend fun load(scope: CoroutineScope): FullBackup {
        // A failed refresh is rethrown, so load ends before any entry is loaded.
        val workspaces = repository.workspaceDataSource.updateStatus(force = true).getOrThrow()
        val entries = workspaces.map { workspace ->
            scope.async {
                val workspaceToken = workspace.token
                // Only custom workspaces have a logo; Personal gets a null logo and a fixed name.
                val logoUrl = (workspace as? WorkspaceModel.Custom)?.logoUrl
                val workspaceName =
                    when (workspace) {
                        is WorkspaceModel.Custom -> workspace.name
                        WorkspaceModel.Personal -> "Personal"
                    }
                // getOrThrow rethrows a failure from LoadEntries, and awaitAll then fails the
                // whole load with it.
                runSuspendCatching(Dispatchers.IO) {
                    LoadEntries(
                        repository = repository,
                        folder = workspaceToken,
                        prefix = logoUrl,
                        suffix = workspaceName,
                    )
                }.getOrThrow()
            }
        }.awaitAll()
        return FullBackup(entries)
    }
}
