/*
 * Handles a new TimeAcquisitionData. It sends Updated through the handler's default dispatch, then
 * stores the value in the state holder.
 */
package acquisition

import flow.FlowEvent
import fenlelia.FlowHandler
import app.util.MutableState
import app.timepicker.TimeAcquisitionData

class StateUpdateLambda(
    val handler: FlowHandler,
    val stateHolder: MutableState<TimeAcquisitionData>,
) : (TimeAcquisitionData) -> Unit {

    override fun invoke(value: TimeAcquisitionData) {
        FlowHandler.Companion.dispatchDefaultEvent(handler, FlowEvent.Updated)
        stateHolder.value = value
    }
}
