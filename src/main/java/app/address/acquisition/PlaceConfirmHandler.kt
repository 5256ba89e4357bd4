/*
 * Converts a Places API Place into AddressData with fromPlace, then passes it to onAddressSelected
 * and calls onDone. A failing conversion skips both callbacks.
 */
package app.address.acquisition

import com.google.android.libraries.places.api.model.Place
import location2.AddressData

class PlaceConfirmHandler(
    private val onDone: () -> Unit,
    private val onAddressSelected: (AddressData) -> Unit
) : ((Place) -> Unit) {
    override fun invoke(place: Place) {
        val addressData = fromPlace(place)
        onAddressSelected.invoke(addressData)
        onDone.invoke()
    }
}
