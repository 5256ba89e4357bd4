/*
 * Coroutine body that reads the TimeAcquisitionData in the state at the moment it runs and passes
 * that value to the FormEntryOrKeyLambda handler.
 */
package acquisition

import coroutines.CoroutineScope
import app.util.MutableState
import app.timepicker.TimeAcquisitionData

class FormStateForwarder(
    val handler: FormEntryOrKeyLambda,
    val valueState: MutableState<TimeAcquisitionData>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val it = valueState.value
        handler.invoke(it)
    }
}
