/*
 * Decorating collector that forwards only ON_CREATE lifecycle changes to its delegate and drops
 * the rest.
 */
package app.messaging

import androidx.lifecycle.Lifecycle
import app.lifecycle.LifecycleStateChange
import kotlinx.coroutines.flow.FlowCollector

class LifecycleFilter(private val delegate: FlowCollector<LifecycleStateChange>) :
    FlowCollector<LifecycleStateChange> {
    override suspend fun emit(value: LifecycleStateChange) {
        if (value.event == Lifecycle.Event.ON_CREATE) {
            delegate.emit(value)
        }
    }
}
