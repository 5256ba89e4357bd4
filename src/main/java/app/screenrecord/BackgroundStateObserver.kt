/*
 * Marks the app as backgrounded in a shared Compose state once the observed lifecycle stops.
 */
package app.screenrecord

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BackgroundStateObserver(private val appBackgroundedState: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                // Only ON_STOP writes the state, and only ever to true; nothing in this observer
                // sets it back to false.
                appBackgroundedState.value = true
            }

            // The other events are no-op branches, so the when still names every Lifecycle.Event.
            Lifecycle.Event.ON_START -> {}
            Lifecycle.Event.ON_RESUME -> {}

            Lifecycle.Event.ON_ANY -> {}
            Lifecycle.Event.ON_PAUSE -> {}
            Lifecycle.Event.ON_DESTROY -> {}
            Lifecycle.Event.ON_CREATE -> {}
        }
    }
}
