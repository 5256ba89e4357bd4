package acquisition

import androidx.compose.runtime.MutableState
import multichoice.MultiChoiceAcquisitionData

// Passes the current multi-choice value to the callback.
suspend fun collectStateCoroutine(callback: FormEntryOrKeyLambda, stateFlow: MutableState<MultiChoiceAcquisitionData>) {
    // Reads the value once; later changes never reach the callback.
    val it = stateFlow.value
    callback(it)
}
