/*
 * Converts a picked AddressData with fromAddressData and hands the result to onAddressSelected. It
 * then closes the picker by hiding it and clearing the held address, so a throwing callback leaves
 * both states unchanged.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState
import acquisition.StateAssignLambda
import location2.AddressData

class ApplyAddressAction(
    private val onAddressSelected: StateAssignLambda,
    private val visibleState: MutableState<Boolean>,
    private val addressState: MutableState<AddressData?>
) : ((AddressData) -> Unit) {
    override fun invoke(addressData: AddressData) {
        val acquisitionData = AddressAcquisitionData.Companion.fromAddressData(addressData)
        onAddressSelected.invoke(acquisitionData)
        visibleState.value = false
        addressState.value = null
    }
}
