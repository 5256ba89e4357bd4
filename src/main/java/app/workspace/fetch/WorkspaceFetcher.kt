/*
 * Reloads the signed-in user and calls close on the chat service only when that reload succeeds; a
 * failed reload is returned unchanged.
 */
package app.workspace.fetch

import app.auth.FirebaseAuthApi
import app.coroutine.SuspendAction
import app.net.result.Outcome
import app.network5.ChatService

class WorkspaceFetcher(
    private val firebaseAuthManager: FirebaseAuthApi,
    private val workspaceDataSource: ChatService
) : SuspendAction {

    override suspend fun run(): Outcome<Unit> =
        when (val it = firebaseAuthManager.reloadUser()) {
            is Outcome.Failure -> it
            is Outcome.Success -> runCatching {
                // Any exception thrown by close is caught and returned as an Outcome.Failure
                // rather than escaping run.
                workspaceDataSource.close()
                Outcome.Success(it.data)
            }.getOrElse { error -> Outcome.Failure(error) }
        }
}
