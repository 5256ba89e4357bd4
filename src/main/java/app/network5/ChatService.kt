package app.network5

import app.net.result.HttpExchange
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonElement

/**
 * The user's workspaces: the list, one workspace, its extra data, and the selected one. Unlike the
 * fetches, setListener and close return nothing to callers.
 */
interface ChatService {
    suspend fun updateStatus(force: Boolean): HttpExchange<List<WorkspaceModel>>
    suspend fun fetchData(id: String?): HttpExchange<WorkspaceModel>
    suspend fun sendRequest(id: String): HttpExchange<Map<String, Map<String, JsonElement>>>

    fun observeState(force: Boolean): Flow<HttpExchange<List<WorkspaceModel>>>

    fun setListener(workspace: WorkspaceModel)

    fun getState(): StateFlow<WorkspaceModel?>

    fun close()
}
