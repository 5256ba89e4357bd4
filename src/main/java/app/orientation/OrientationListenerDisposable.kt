/*
 * Disables the wrapped orientation listener when its DisposableEffect ends, stopping further
 * sensor callbacks.
 */
package app.orientation

import android.view.OrientationEventListener
import androidx.compose.runtime.DisposableEffectResult

class OrientationListenerDisposable(
    private val listener: OrientationEventListener
) : DisposableEffectResult {

    override fun dispose() {
        listener.disable()
    }
}
