/*
 * Acts as a Compose DisposableEffect body that registers a BackgroundStateObserver on the
 * lifecycle when the effect enters, and returns a disposable that removes that same observer when
 * the effect leaves.
 */
package app.screenrecord

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle

class BackgroundObserverEffect(
    private val lifecycle: Lifecycle,
    private val appBackgroundedState: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is made on each entry, so each disposal removes exactly the instance that
        // entry added.
        val observer = BackgroundStateObserver(appBackgroundedState)
        lifecycle.addObserver(observer)
        return LifecycleObserverDisposable(lifecycle, observer)
    }
}
