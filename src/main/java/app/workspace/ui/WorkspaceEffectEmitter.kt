/*
 * Turns workspace effects into callbacks: a selection calls onStarted, while a sign-out calls
 * onFinished if one was given and is otherwise ignored.
 */
package app.workspace.ui

import app.workspaces.WorkspaceEffect
import kotlinx.coroutines.flow.FlowCollector

internal class WorkspaceEffectEmitter(
    private val onStarted: () -> Unit,
    private val onFinished: (() -> Unit)?
) : FlowCollector<WorkspaceEffect> {
    override suspend fun emit(value: WorkspaceEffect) {
        when (value) {
            is WorkspaceEffect.Selected -> onStarted()
            is WorkspaceEffect.SignedOut -> onFinished?.invoke()
        }
    }
}
