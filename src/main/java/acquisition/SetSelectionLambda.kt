/*
 * Function object for date changes: each call dispatches the choose-date flow action to the
 * handler, then stores the date in the Compose state.
 */
package acquisition

import androidx.compose.runtime.MutableState
import fenlelia.FlowAction
import fenlelia.FlowHandler
import ui.dateacquisition.DateAcquisitionData

// Logs a chosen date and stores it.
class SetSelectionLambda(private val repository: FlowHandler, private val state: MutableState<DateAcquisitionData>) :
    (DateAcquisitionData) -> Unit {
    override fun invoke(date: DateAcquisitionData) {
        repository.dispatchDefaultEvent(FlowAction.ChooseDate)
        state.value = date
    }
}
