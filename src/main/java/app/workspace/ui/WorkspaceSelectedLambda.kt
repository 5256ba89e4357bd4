/*
 * A one-argument callback that wraps the chosen workspace model in a SelectWorkspace action and
 * dispatches it to the view model.
 */
package app.workspace.ui

import app.workspace.WorkspaceModel
import app.workspaces.WorkspaceAction
import app.workspaces.WorkspaceViewModel

internal class WorkspaceSelectedLambda(
    private val viewModel: WorkspaceViewModel
): Function1<WorkspaceModel, Unit> {
    override operator fun invoke(it: WorkspaceModel) {
        viewModel.dispatchAction(WorkspaceAction.SelectWorkspace(it))
    }
}
