/*
 * Runs a callback each time the view model's event flow delivers a DataControllerUpdate, which is
 * the event type ActionHandler sends.
 */
package account.ui

import app.mvi.StoreEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

class CollectLambda(private val controller: UserInfoViewModel, private val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow ends or this coroutine is cancelled.
        controller.events.collect(object : FlowCollector<StoreEvent> {
            override suspend fun emit(value: StoreEvent) {
                if (value is DataControllerUpdate) {
                    action.invoke()
                }
            }
        })
    }
}
