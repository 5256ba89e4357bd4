/*
 * Handles a new terms-acknowledgement value: if it is accepted, AgreedToTerms is dispatched to the
 * flow handler before the value is stored; otherwise it is only stored.
 */
package acquisition

import androidx.compose.runtime.MutableState
import conditions.ConditionsAcknowledgeAcquisitionData
import fenlelia.FlowAction
import fenlelia.FlowHandler

class SettingValueChangeHandler(
	private val viewModel: FlowHandler,
	private val settingState: MutableState<ConditionsAcknowledgeAcquisitionData>
) : (ConditionsAcknowledgeAcquisitionData) -> Unit {
	override fun invoke(it: ConditionsAcknowledgeAcquisitionData) {
		if (it.accepted) {
			viewModel.dispatchDefaultEvent(FlowAction.AgreedToTerms)
		}
		settingState.value = it
	}
}
