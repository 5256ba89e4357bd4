/*
 * Handles a chosen Place: fromPlace builds the AddressData, which is delivered before onDone runs,
 * so listeners receive the address before completion.
 */
package app.address.acquisition

import com.google.android.libraries.places.api.model.Place
import location2.AddressData

class PlaceSelectedHandler(
    private val onDone: () -> Unit,
    private val onAddressSelected: (AddressData) -> Unit
) : ((Place) -> Unit) {
    override fun invoke(place: Place) {
        val addressData = fromPlace(place)
        onAddressSelected.invoke(addressData)
        onDone.invoke()
    }
}
