/*
 * Combines two callbacks into one address handler that first passes the address on, then signals
 * completion.
 */
package app.address.acquisition

import location2.AddressData

internal class ConfirmAddressLambda(
    private val onSelect: (AddressData) -> Unit,
    private val onDone: () -> Unit)
    : (AddressData) -> Unit {
    override fun invoke(addressData: AddressData) {
        onSelect(addressData)
        onDone()
    }
}
