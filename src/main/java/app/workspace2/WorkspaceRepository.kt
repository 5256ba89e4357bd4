package app.workspace2

import android.content.Context
import androidx.core.content.edit
import app.cache.param.ParamCacheDataSource
import app.config.AppConfig
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrNull
import app.network5.ChatService
import app.query.ObbeVioApi
import app.workspace.toCustom
import app.workspace.WorkspaceModel
import auth2.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps the selected workspace in the "workspace" preferences file and mirrors it in a state flow
 * so observers see changes without rereading storage.
 */
class WorkspaceRepository(context: Context, private val api: ObbeVioApi, json: Json, authStateProvider: AuthRepository) : ParamCacheDataSource(authStateProvider), ChatService {
   private val authState = AppConfig
   private val selectedKey = "selected"
   private val prefsName = "workspace"
   /**
    * The state initializer below reads this during construction, so the file is opened when the
    * repository is created.
    */
   private val preferences by lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

   // Restores the saved selection; a missing or unreadable entry yields null.
   private val state = MutableStateFlow(
      runCatching { json.decodeFromString<WorkspaceModel>(preferences.getString(selectedKey, null) ?: "") }
         .fold<Outcome<WorkspaceModel>, WorkspaceModel>({ Outcome.Success(it) }, { Outcome.Failure(it) })
         .getOrNull()
   )

   /**
    * The entry is removed with a synchronous commit before the in-memory selection is cleared.
    */
   override fun close() {
      preferences.edit(commit = true) { remove(selectedKey) }
      state.value = null
   }

   override fun getState() = state

   /**
    * Fetches the actual user-info associated with the given ID.
    *
    * @param id The ID of the user to fetch.
    * @return A [HttpExchange] containing the user info or an error.
    */
   override suspend fun sendRequest(id: String) = fetchOrCache("workspaceUserExtraData.$id") {
      when (val response = api.getExtraData(id)) {
         is HttpExchange.MessageExchange -> response
         is HttpExchange.DataExchange -> HttpExchange.DataExchange(response.data, response.request, response.response)
      }
   }

   /**
    * Fetches the list of workspaces available to the user.
    *
    * @return A [HttpExchange] containing the list of workspaces or an error.
    */
   override suspend fun updateStatus(force: Boolean) = fetchOrCache("workspaceList", forceRefresh = force) {
      val wl = if (!AppConfig.verbose) {
         // Unless AppConfig.verbose is set, the list is only the personal workspace and the
         // network is never called.
         HttpExchange.ExchangeFactory.createData(listOf(WorkspaceModel.Personal))
      } else when (val response = api.listWorkspaces()) {
         is HttpExchange.DataExchange -> HttpExchange.DataExchange(response.data.map { it.toCustom() }.plus(WorkspaceModel.Personal as WorkspaceModel), response.request, response.response)
         is HttpExchange.MessageExchange -> response
      }
      wl
   }

   /**
    * A null id yields the personal workspace without a request, cached under the key
    * "workspace.null".
    */
   override suspend fun fetchData(id: String?) = fetchOrCache("workspace.$id") {
      if (id == null) HttpExchange.ExchangeFactory.createData(WorkspaceModel.Personal) else when (val response = api.getWorkspace(id)) {
         is HttpExchange.DataExchange -> HttpExchange.DataExchange(response.data.toCustom(), response.request, response.response)
         is HttpExchange.MessageExchange -> response
      }
   }

   /**
    * Observes the list of workspaces as a flow.
    *
    * @param force If true, forces a refresh of the workspace list.
    * @return A flow of the workspace list.
    */
   override fun observeState(force: Boolean) = createFlow<List<WorkspaceModel>>("workspaceList") { updateStatus(force) }

   override fun setListener(workspace: WorkspaceModel) {
      val encoded = Json.encodeToString(workspace)
      // The entry is written with a synchronous commit before observers of the state see the new
      // workspace.
      preferences.edit(commit = true) { putString(selectedKey, encoded) }
      state.value = workspace
   }

}
