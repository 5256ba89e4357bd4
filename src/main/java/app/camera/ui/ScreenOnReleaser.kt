/*
 * On disposal, sets keepScreenOn on the held view to false, whatever its previous value.
 */
package app.camera.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class ScreenOnReleaser(
    val view: View
) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = false
    }
}
