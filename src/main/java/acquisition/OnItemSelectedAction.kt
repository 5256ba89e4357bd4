package acquisition

import androidx.compose.runtime.MutableState
import app.acquisition.text.TextAcquisitionData
import fenlelia.FlowAction
import fenlelia.FlowHandler

// Logs a scanned code and stores the new text value.
class OnItemSelectedAction(
    private val repository: FlowHandler,
    private val selectedState: MutableState<TextAcquisitionData>
) : (TextAcquisitionData) -> Unit {
    override fun invoke(text: TextAcquisitionData) {
        // Every selection logs a scan event, even when the same text comes again.
        repository.dispatchDefaultEvent(FlowAction.ScanCode)
        selectedState.value = text
    }
}
