package acquisition

import coroutines.CoroutineScope
import app.ui.datetime.DateTimeAcquisitionData
import app.util.MutableState

/**
 * Coroutine body that reads the DateTimeAcquisitionData held in the state when it runs and passes
 * it to the FormEntryOrKeyLambda handler.
 */
class ItemStateForwarder(
    val handler: FormEntryOrKeyLambda,
    val stateHolder: MutableState<DateTimeAcquisitionData>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = stateHolder.value
        handler.invoke(data)
    }
}
