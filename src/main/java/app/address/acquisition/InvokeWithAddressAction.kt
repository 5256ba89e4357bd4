/*
 * Binds one AddressData to a callback so it can run later as a no-argument action.
 */
package app.address.acquisition

import location2.AddressData

class InvokeWithAddressAction(
    private val onAddressSelected: (AddressData) -> Unit,
    private val addressData: AddressData
) : (() -> Unit) {
    override fun invoke() {
        onAddressSelected(addressData)
    }
}
