/*
 * Actions fed to the workspace store: refresh the list, pick one workspace, or sign out.
 */
package app.workspaces

import app.mvi.StoreAction
import app.workspace.WorkspaceModel

internal sealed interface WorkspaceAction : StoreAction {
    data object Refresh : WorkspaceAction
    data class SelectWorkspace(val workspace: WorkspaceModel) : WorkspaceAction
    data object SignOut : WorkspaceAction
}
