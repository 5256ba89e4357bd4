/*
 * Disposable effect body that applies keepOn to the view's keepScreenOn flag on entry and returns
 * a releaser that clears the flag on disposal.
 */
package app.camera.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class KeepScreenOnEffect(
    val view: View,
    val keepOn: Boolean
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        view.keepScreenOn = keepOn
        return ScreenOnReleaser(view)
    }
}
