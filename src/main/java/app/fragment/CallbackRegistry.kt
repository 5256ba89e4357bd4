/*
 * Holds a weakly keyed map from u_2 keys to LoggingLifecycleCallbacks lists.
 */
package app.fragment

import androidx.fragment.app.u_2
import java.util.WeakHashMap

object CallbackRegistry {
    val callbacks = WeakHashMap<u_2, List<LoggingLifecycleCallbacks>>()
}
