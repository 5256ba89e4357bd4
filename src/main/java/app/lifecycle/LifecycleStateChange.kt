/*
 * Describes one lifecycle event for one activity. The activity is held weakly, and the tracker
 * sets bundle only from the create callback.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference

data class LifecycleStateChange(
    val activity: WeakReference<Activity>,
    val event: Lifecycle.Event,
    val bundle: Bundle? = null
)
