/*
 * Callback that stores new address data into state, dispatching a flow action first for any
 * non-empty value.
 */
package acquisition

import androidx.compose.runtime.MutableState
import app.address.acquisition.AddressAcquisitionData
import fenlelia.FlowAction
import fenlelia.FlowHandler

class StateAssignLambda(
    val analysisUi: FlowHandler,
    val state: MutableState<AddressAcquisitionData>,
) : (AddressAcquisitionData) -> Unit {
    override fun invoke(it: AddressAcquisitionData) {
        when (it) {
            AddressAcquisitionData.EMPTY -> Unit
            else ->
                analysisUi.dispatchDefaultEvent(
                    when {
                        // A non-null address selects the Google Places action, otherwise the
                        // manual one; EMPTY dispatches nothing.
                        it.address != null -> FlowAction.AddNewAddressFromGooglePlaces
                        else -> FlowAction.AddNewAddressManually
                    },
                )
        }
        // Runs for every value, including EMPTY, and always after any dispatch.
        state.value = it
    }
}
