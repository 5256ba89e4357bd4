/*
 * A suspend callback that calls onAction once per call, but only if state reads true at that
 * moment; the scope is ignored.
 */
package app.archive.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class InvokeWhenTrueCoroutine(
    private val onAction: () -> Unit,
    private val state: State<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.value) onAction.invoke()
    }
}
