package acquisition

import conditional.ConditionalAcquisitionData
import coroutines.CoroutineScope
import app.util.MutableState

/**
 * Coroutine body that reads the ConditionalAcquisitionData held in the state when it runs and
 * passes it to the FormEntryOrKeyLambda handler.
 */
class ListStateForwarder(
    val handler: FormEntryOrKeyLambda,
    val stateHolder: MutableState<ConditionalAcquisitionData>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = stateHolder.value
        handler.invoke(data)
    }
}
