/*
 * Adapts a lambda into a DisposableEffectResult; dispose simply invokes it.
 */
package app.ui.components2

import androidx.compose.runtime.DisposableEffectResult

public class DisposeCallback(public val onDispose: () -> Unit) : DisposableEffectResult {
    override fun dispose() {
        onDispose()
    }
}
