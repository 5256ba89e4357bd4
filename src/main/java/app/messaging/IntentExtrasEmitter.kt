/*
 * Hands the intent extras of a newly created activity to the module's analytics service and
 * ignores all other lifecycle events.
 */
package app.messaging

import androidx.lifecycle.Lifecycle
import app.lifecycle.LifecycleStateChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class IntentExtrasEmitter(
    private val scope: CoroutineScope,
    private val module: MessagingModule
) : FlowCollector<LifecycleStateChange> {
    override suspend fun emit(value: LifecycleStateChange) {
        if (value.event == Lifecycle.Event.ON_CREATE) {
            // Any exception from reading the intent or from handleExtras is swallowed. A null
            // activity, intent or extras does nothing.
            runCatching {
                value.activity.get()?.intent?.extras?.let { bundle ->
                    module.analytics.handleExtras(bundle)
                }
            }
        }
    }
}
