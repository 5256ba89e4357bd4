/*
 * States for the workspace list: loaded workspaces, each paired with its certification count, plus
 * the user's email, or a failure split into unauthorized and generic cases.
 */
package app.workspaces

import app.mvi.UiState
import app.workspace.WorkspaceModel

internal sealed interface WorkspaceListState : UiState {

    data class Data(
        val workspaces: List<WorkspaceInfo>,
        val userEmail: String
    ) : WorkspaceListState {
        data class WorkspaceInfo(val workspace: WorkspaceModel, val certificationCount: Int)
    }

    sealed interface Failure : WorkspaceListState {
        data class Generic(val error: Throwable) : Failure
        data object Unauthorized : Failure
    }
}
