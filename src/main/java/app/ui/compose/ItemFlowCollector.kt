/*
 * Collects the view model's pendingStates flow for as long as the calling coroutine runs.
 * EmitCollector passes each item's draft id and token to onEvent.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope

class ItemFlowCollector(
    private val viewModel: SyncStateViewModel,
    private val onEvent: (String, Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            pendingStates.collect(EmitCollector { key, value ->
                onEvent(key, value)
            })
        }
    }
}
