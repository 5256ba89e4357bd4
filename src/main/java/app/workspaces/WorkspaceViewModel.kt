/*
 * Runs the workspace list screen as a state store that starts with an empty list and empty email.
 * Selecting a workspace points the chat service at it and then emits Selected; signing out runs
 * the sign-out action and then emits SignedOut. State comes from the chat service's workspace
 * stream, with each workspace paired with a certification count for the current user, plus the
 * logged-in email. Errors become unauthorized or generic failures.
 */
package app.workspaces

import app.config.AppConfig
import app.coroutine.SuspendAction
import app.database.certification.SyncRepository
import app.flow.dataSuccessOrThrow
import app.mvi.StateStore
import retrofit2.HttpException
import app.network5.ChatService
import auth2.AuthRepository
import auth2.AuthState
import auth2.userIdOrAnonymousId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class WorkspaceViewModel(
    private val workspaceDataSource: ChatService,
    private val signOutUseCase: SuspendAction,
    private val certificationRepository: SyncRepository,
    private val authStateProvider: AuthRepository
) : StateStore<WorkspaceListState, WorkspaceEffect, WorkspaceAction>(WorkspaceListState.Data(emptyList(), "")) {

    private val defaults = AppConfig

    init {
        handleActions { action ->
            when (action) {
                WorkspaceAction.Refresh -> requestRefresh(true)
                is WorkspaceAction.SelectWorkspace -> {
                    // The chat service is switched to the new workspace before Selected is sent,
                    // so whoever reacts to the event finds it already set.
                    workspaceDataSource.setListener(action.workspace)
                    sendEvent(WorkspaceEffect.Selected(action.workspace))
                }

                WorkspaceAction.SignOut -> {
                    signOutUseCase.run()
                    sendEvent(WorkspaceEffect.SignedOut)
                }
            }
        }
    }

    override fun onError(error: Throwable): WorkspaceListState {
        // Any 4xx counts as unauthorized: a 403 or 404 gives Unauthorized, while a 500 or a
        // non-HTTP error gives Generic.
        return if (error is HttpException && error.code() in 400..499) {
            WorkspaceListState.Failure.Unauthorized
        } else {
            WorkspaceListState.Failure.Generic(error)
        }
    }

    override fun observeState(refresh: Boolean): Flow<WorkspaceListState> {
        return workspaceDataSource.observeState(refresh)
            .dataSuccessOrThrow()
            .map { workspaces ->
                val workspaceInfos = workspaces.map { workspace ->
                    WorkspaceListState.Data.WorkspaceInfo(
                        workspace = workspace,
                        certificationCount = certificationRepository.countEntries(authStateProvider.currentState.userIdOrAnonymousId, workspace.token)
                    )
                }

                val authState = authStateProvider.currentState
                // The email is empty unless the user is logged in.
                val userEmail = (authState as? AuthState.LoggedIn)?.user?.email.orEmpty()

                return@map when (workspaceInfos.size) {
                    // A single workspace is selected right away instead of being listed.
                    1 -> {
                        val workspace = workspaceInfos.single().workspace
                        workspaceDataSource.setListener(workspace)
                        sendEvent(WorkspaceEffect.Selected(workspace))
                        // The list is left empty because the Selected event already moves on.
                        WorkspaceListState.Data(emptyList(), userEmail)
                    }

                    else -> {
                        // An empty list (zero workspaces) lands here too, so it looks the same as
                        // the initial state.
                        WorkspaceListState.Data(workspaceInfos, userEmail)
                    }
                }
            }
    }
}
