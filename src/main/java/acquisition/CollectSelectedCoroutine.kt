package acquisition

import androidx.compose.runtime.MutableState
import ui.dateacquisition.DateAcquisitionData

// Passes the current date value to the callback.
suspend fun collectSelectedCoroutine(callback: FormEntryOrKeyLambda, stateFlow: MutableState<DateAcquisitionData>) {
    // One read only; later date changes will not reach the callback.
    val it = stateFlow.value
    callback(it)
}
