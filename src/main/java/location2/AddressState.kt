/*
 * Declares address lookups that return Outcome values: place details for a place id, an address
 * for a device location, and autocomplete predictions for typed text.
 */
package location2

import android.content.Context
import android.location.Location
import app.net.result.Outcome
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

interface AddressState {

    suspend fun fetchPlace(placeId: String): Outcome<Place>

    fun reverseGeocode(
        context: Context,
        locations: Location,
    ): Outcome<AddressData>

    /**
     * delay is the wait in milliseconds before the query is sent.
     */
    suspend fun findAutocomplete(
        querry: String?,
        delay: Long,
    ): Outcome<List<AutocompletePrediction>>
}
