/*
 * Undoes a BackgroundStateObserver registration when the Compose effect that added it is disposed,
 * by removing that observer from its lifecycle.
 */
package app.screenrecord

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleObserverDisposable(private val lifecycle: Lifecycle, private val observer: BackgroundStateObserver) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
