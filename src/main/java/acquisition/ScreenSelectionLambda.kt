/*
 * Handles a chosen DateTimeAcquisitionData. It sends Selected and then Updated through the
 * handler's default dispatch, in that order, and only then stores the value in the state holder.
 */
package acquisition

import app.ui.datetime.DateTimeAcquisitionData
import flow.FlowEvent
import fenlelia.FlowHandler
import app.util.MutableState

class ScreenSelectionLambda(
    val handler: FlowHandler,
    val stateHolder: MutableState<DateTimeAcquisitionData>,
) : (DateTimeAcquisitionData) -> Unit {

    override fun invoke(value: DateTimeAcquisitionData) {
        FlowHandler.Companion.dispatchDefaultEvent(handler, FlowEvent.Selected)
        FlowHandler.Companion.dispatchDefaultEvent(handler, FlowEvent.Updated)
        stateHolder.value = value
    }
}
