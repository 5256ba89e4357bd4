/*
 * Collects lifecycle changes through a filter that passes only ON_CREATE events to the extras
 * emitter.
 */
package app.messaging

import app.lifecycle.LifecycleStateChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LifecycleCollector(private val module: MessagingModule) {
    suspend fun collect(scope: CoroutineScope, flow: Flow<LifecycleStateChange>) {
        // This suspends for as long as the flow keeps emitting.
        flow.collect(LifecycleFilter(IntentExtrasEmitter(scope, module)))
    }
}
