/*
 * Converts a chosen AddressData with AddressAcquisitionData.fromAddressData and hands the result
 * to the stored select callback.
 */
package app.address.acquisition

import acquisition.StateAssignLambda
import location2.AddressData

class ResultMapHandler(
    private val onSelect: StateAssignLambda,
) : (AddressData) -> Unit {
    override fun invoke(address: AddressData) {
        onSelect(AddressAcquisitionData.fromAddressData(address))
    }
}
