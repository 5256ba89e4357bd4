/*
 * A no-argument callback that dispatches a refresh action to the given view model.
 */
package app.workspace.ui

import app.workspaces.WorkspaceAction
import app.workspaces.WorkspaceViewModel

internal class WorkspaceSecondActionLambda(
    private val viewModel: WorkspaceViewModel
): Function0<Unit> {
    override operator fun invoke() {
        viewModel.dispatchAction(WorkspaceAction.Refresh)
    }
}
