/*
 * Forwards each emitted DuplicatedDraftInfo to onEvent as its draft id and token; a value of any
 * other type makes the cast throw.
 */
package app.ui.compose

import kotlinx.coroutines.flow.FlowCollector

class EmitCollector<T>(
    private val onEvent: (String, Any?) -> Unit,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val info = value as SyncStateViewModel.DuplicatedDraftInfo
        val key = info.draftId
        onEvent(key, info.obbeVioToken)
    }
}
