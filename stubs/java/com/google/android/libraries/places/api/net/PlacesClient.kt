// Stand-in for the Places SDK's client and its request and response types (see api/Places.kt):
// only what the app and the places-ktx stand-in use.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

class PlacesClient(val places: List<Place>)

class FetchPlaceResponse(val place: Place)

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FindAutocompletePredictionsRequest {
    class Builder {
        var query: String? = null
        var sessionToken: AutocompleteSessionToken? = null
        var origin: LatLng? = null
        var typesFilter: List<String> = emptyList()

        fun setTypesFilter(types: List<String>) = apply { typesFilter = types }
    }
}
