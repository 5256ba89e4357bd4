/*
 * One-off events the store emits once a workspace is chosen or the user signs out.
 */
package app.workspaces

import app.mvi.StoreEvent
import app.workspace.WorkspaceModel

internal sealed interface WorkspaceEffect : StoreEvent {
    data class Selected(val workspace: WorkspaceModel) : WorkspaceEffect
    data object SignedOut : WorkspaceEffect
}
