// Stand-in for places-ktx (com.google.maps.android:places-ktx, not served): the two suspending
// calls the app makes, answered from the Places stand-in's directory (see api/Places.kt).
package com.google.android.libraries.places.ktx.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

/**
 * The requested fields are ignored: the whole stored place comes back, unlike the SDK, which fills
 * only those fields.
 */
suspend fun PlacesClient.awaitFetchPlace(placeId: String, placeFields: List<Place.Field>) =
    FetchPlaceResponse(places.firstOrNull { it.id == placeId } ?: throw NoSuchElementException("NOT_FOUND: $placeId"))

suspend fun PlacesClient.awaitFindAutocompletePredictions(
    actions: FindAutocompletePredictionsRequest.Builder.() -> Unit,
): FindAutocompletePredictionsResponse {
    val request = FindAutocompletePredictionsRequest.Builder().apply(actions)
    val words = request.query.orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
    return FindAutocompletePredictionsResponse(
        places.filter { p -> p.id != null && words.all { p.address.orEmpty().lowercase().contains(it) } }
            .map { AutocompletePrediction(it.id!!, it.address.orEmpty()) }
    )
}
