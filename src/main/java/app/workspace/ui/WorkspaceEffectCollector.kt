/*
 * Feeds every view model event into a WorkspaceEffectEmitter; collect never returns normally, so
 * this only ends by cancellation or an exception.
 */
package app.workspace.ui

import app.workspaces.WorkspaceViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.WorkspaceEffectCollector(
    viewModel: WorkspaceViewModel,
    onStarted: () -> Unit,
    onFinished: (() -> Unit)?
): Nothing = viewModel.events.collect(WorkspaceEffectEmitter(onStarted, onFinished))
