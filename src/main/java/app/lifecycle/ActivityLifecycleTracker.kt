/*
 * Turns Android activity lifecycle callbacks into LifecycleStateChange values and passes each one
 * to eventChannel.e. The save-instance-state callback is the only one that sends nothing. Each
 * value holds the activity only through a WeakReference, so the tracker never keeps an activity
 * alive. The created callback alone passes its bundle; the other callbacks go through sendEvent
 * with no bundle.
 */
package app.lifecycle

import Qh.K_2
import Th.Z_2
import Th.b0_2
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import scopes.AppScopes
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * collectLifecycleEvents hands this same object to its block.
     */
    val eventChannel: Z_2<LifecycleStateChange> = b0_2.b(1, 6, null)

    val scope: K_2 = AppScopes.getInstance().scope()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        eventChannel.e(
            LifecycleStateChange(
                activity = WeakReference(activity),
                event = Lifecycle.Event.ON_CREATE,
                bundle = bundle
            )
        )
    }

    /**
     * Public, so events can also be pushed from outside the registered callbacks.
     */
    fun sendEvent(activity: Activity, event: Lifecycle.Event) {
        eventChannel.e(
            LifecycleStateChange(
                activity = WeakReference(activity),
                event = event
            )
        )
    }

    override fun onActivityStarted(activity: Activity) {
        sendEvent(activity, Lifecycle.Event.ON_START)
    }

    override fun onActivityResumed(activity: Activity) {
        sendEvent(activity, Lifecycle.Event.ON_RESUME)
    }

    override fun onActivityPaused(activity: Activity) {
        sendEvent(activity, Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityStopped(activity: Activity) {
        sendEvent(activity, Lifecycle.Event.ON_STOP)
    }

    /**
     * Saving state produces no LifecycleStateChange.
     */
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        sendEvent(activity, Lifecycle.Event.ON_DESTROY)
    }
}
