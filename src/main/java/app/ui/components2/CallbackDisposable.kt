/*
 * Adapts an optional callback into a DisposableEffectResult that runs it on disposal.
 */
package app.ui.components2

import androidx.compose.runtime.DisposableEffectResult

private class CallbackDisposable(
    private val onDispose: (() -> Unit)?
) : DisposableEffectResult {
    override fun dispose() {
        onDispose?.invoke()
    }
}
