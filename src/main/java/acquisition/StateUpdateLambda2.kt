/*
 * Handles a single-choice selection by dispatching a tap event carrying the string form of the
 * selected field, then storing the whole choice in the state.
 */
package acquisition

import androidx.compose.runtime.MutableState
import conditional.ConditionalAcquisitionData
import fenlelia.FlowAction
import fenlelia.FlowHandler

class StateUpdateLambda2(
    private val viewModel: FlowHandler,
    private val state: MutableState<ConditionalAcquisitionData>
) : Function1<ConditionalAcquisitionData, Unit> {
    override fun invoke(choice: ConditionalAcquisitionData) {
        viewModel.dispatchDefaultEvent(FlowAction.TapSingleChoice(choice.selected.toString()))
        state.value = choice
    }
}
