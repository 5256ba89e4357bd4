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

    class Builder {
        private var id: String? = null
        private var address: String? = null
        private var latLng: LatLng? = null
        private var components: AddressComponents? = null
        fun setId(id: String?) = apply { this.id = id }
        fun setAddress(address: String?) = apply { this.address = address }
        fun setLatLng(latLng: LatLng?) = apply { this.latLng = latLng }
        fun setAddressComponents(components: AddressComponents?) = apply { this.components = components }
        fun build() = Place(id, address, latLng, components)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class PlusCode(val globalCode: String?)

class AddressComponent(val name: String, val shortName: String?, val types: List<String>) {
    class Builder(private val name: String, private val types: List<String>) {
        /**
         * The short name is always the full name in this stub, while the SDK's builder takes a
         * separate short name, which may be left null.
         */
        fun build() = AddressComponent(name, name, types)
    }

    companion object {
        @JvmStatic
        fun builder(name: String, types: List<String>) = Builder(name, types)
    }
}

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList() = components

    companion object {
        @JvmStatic
        fun newInstance(components: List<AddressComponent>) = AddressComponents(components)
    }
}

class AutocompleteSessionToken private constructor() {
    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken()
    }
}

/** The address's first part is the primary text, the rest the secondary. */
class AutocompletePrediction(val placeId: String, private val fullText: String) {
    /**
     * The style is ignored here, whereas the SDK applies it to the parts of the text that match
     * the query.
     */
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(fullText.substringBefore(", "))

    fun getSecondaryText(style: CharacterStyle?) = SpannableString(fullText.substringAfter(", ", ""))

    class Builder(private val placeId: String) {
        private var primary = ""
        private var secondary = ""
        fun setPrimaryText(text: String) = apply { primary = text }
        fun setSecondaryText(text: String) = apply { secondary = text }
        fun build() = AutocompletePrediction(placeId, "$primary, $secondary")
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String) = Builder(placeId)
    }
}
