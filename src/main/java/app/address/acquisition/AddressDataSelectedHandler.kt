/*
 * Forwards a selected address to onAddressSelected and only afterwards calls onDone; the
 * constructor takes onDone first.
 */
package app.address.acquisition

import location2.AddressData

class AddressDataSelectedHandler(
    private val onDone: () -> Unit,
    private val onAddressSelected: (AddressData) -> Unit
) : (AddressData) -> Unit {
    override fun invoke(data: AddressData) {
        onAddressSelected(data)
        onDone()
    }
}
