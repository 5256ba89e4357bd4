/*
 * Acts as a DisposableEffect body: each call ignores its scope and returns a DisposeCallback
 * holding the stored onDispose.
 */
package app.ui.components2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectContent(
    private val onDispose: () -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        return DisposeCallback(onDispose = onDispose)
    }
}
