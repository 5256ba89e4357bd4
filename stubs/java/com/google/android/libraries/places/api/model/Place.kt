// Stand-in for the Places SDK's model types (see api/Places.kt): only the members the app reads.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng

class Place(
    val id: String?,
    val address: String?,
    val latLng: LatLng?,
    val addressComponents: AddressComponents?,
    val plusCode: PlusCode? = null,
) {
    enum class Field { ADDRESS_COMPONENTS, ADDRESS, ID, LAT_LNG, PLUS_CODE }
}

class PlusCode(val globalCode: String?)

class AddressComponent(val name: String, val shortName: String?, val types: List<String>)

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList() = components
}

class AutocompleteSessionToken private constructor() {
    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken()
    }
}

/** The address's first part is the primary text, the rest the secondary. */
class AutocompletePrediction(val placeId: String, private val fullText: String) {
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(fullText.substringBefore(", "))

    fun getSecondaryText(style: CharacterStyle?) = SpannableString(fullText.substringAfter(", ", ""))
}
