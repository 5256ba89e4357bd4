/*
 * A reusable no-argument callback that asks the given view model to sign out.
 */
package app.workspace.ui

import app.workspaces.WorkspaceAction
import app.workspaces.WorkspaceViewModel

internal class WorkspaceFirstActionLambda(
    private val viewModel: WorkspaceViewModel
): Function0<Unit> {
    override operator fun invoke() {
        viewModel.dispatchAction(WorkspaceAction.SignOut)
    }
}
