/*
 * Passes a confirmed address to onAddressSelected and then calls onDone, always in that order.
 */
package app.address.acquisition

import location2.AddressData

class AddressDataConfirmHandler(
    private val onDone: () -> Unit,
    private val onAddressSelected: (AddressData) -> Unit
) : ((AddressData) -> Unit) {
    override fun invoke(addressData: AddressData) {
        onAddressSelected(addressData)
        onDone()
    }
}
