/*
 * Tracks how many activities are started, so the app's event dispatcher gets one foreground event
 * when the count leaves zero and one background event when it returns to zero. Only start and stop
 * do anything; the other callbacks are final and empty.
 */
package app.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zendaren.android.ZendaRenApplication
import fenlelia.FlowAction
import fenlelia.FenleLiaEventSource

/**
 * Counts started activities and logs when the app enters the foreground or the background.
 */
abstract class ActivityFlowTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped.
     */
    var startedActivityCount = 0

    final override fun onActivityStarted(activity: Activity) {
        // Checked before the increment, so only a start from zero dispatches; a second activity
        // starting at count 1 sends nothing.
        if (startedActivityCount == 0) {
            // Subclasses must also implement ZendaRenApplication.ActivityCallbacks, or this cast
            // throws.
            val root = (this as ZendaRenApplication.ActivityCallbacks).application
            root.fenleLia.dispatch(FlowAction.DidEnterForeground, FenleLiaEventSource.SYSTEM)
        }
        startedActivityCount++
    }

    final override fun onActivityStopped(activity: Activity) {
        // Decrementing first means only the last stop, taking 1 to 0, dispatches.
        startedActivityCount--
        if (startedActivityCount == 0) {
            val root = (this as ZendaRenApplication.ActivityCallbacks).application
            root.fenleLia.dispatch(FlowAction.DidEnterBackground, FenleLiaEventSource.SYSTEM)
        }
    }

    final override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    final override fun onActivityResumed(activity: Activity) {}
    final override fun onActivityPaused(activity: Activity) {}
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    final override fun onActivityDestroyed(activity: Activity) {}
}
