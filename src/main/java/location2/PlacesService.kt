package location2

import android.content.Context
import android.location.Geocoder
import android.location.Location
import app.net.result.Outcome
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.ktx.api.net.awaitFetchPlace
import com.google.android.libraries.places.ktx.api.net.awaitFindAutocompletePredictions
import java.util.Locale

class PlacesService(
    private val context: Context,
) : AddressState {

    /**
     * Created once per instance and never renewed, so every autocomplete query shares one session.
     */
    private val sessionToken: AutocompleteSessionToken by lazy {
        AutocompleteSessionToken.newInstance()
    }

    /**
     * Any exception, including a missing place, becomes Outcome.Failure.
     */
    override suspend fun fetchPlace(placeId: String): Outcome<Place> = runCatching {
        // Places must be initialized beforehand, or createClient throws and this returns Failure.
        val fetch = Places.createClient(context)
            .awaitFetchPlace(
                placeId,
                listOf(
                    Place.Field.ADDRESS_COMPONENTS,
                    Place.Field.ADDRESS,
                    Place.Field.ID,
                    Place.Field.LAT_LNG,
                    Place.Field.PLUS_CODE,
                )
            )
        fetch.place
    }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }

    override fun reverseGeocode(
        context: Context,
        locations: Location,
    ): Outcome<AddressData> = runCatching {
        // Only the first match is requested; a null or empty result becomes a Failure.
        val address = Geocoder(context, Locale.getDefault())
            .getFromLocation(locations.latitude, locations.longitude, 1)
            ?.getOrNull(0) ?: throw Exception("No address found")

        // admin2 and admin3 are always empty here. locality1 falls back to subAdminArea, so it can
        // equal locality3.
        AddressData(
            admin2 = "",
            admin3 = "",
            address = address.getAddressLine(0) ?: "",
            latitude = locations.latitude,
            longitude = locations.longitude,
            thoroughfare = address.thoroughfare,
            subThoroughfare = address.subThoroughfare,
            postalCode = address.postalCode,
            locality1 = address.locality ?: address.subAdminArea,
            locality2 = address.adminArea,
            locality3 = address.subAdminArea,
            locality4 = address.subLocality,
            country = address.countryName,
        )
    }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }


    override suspend fun findAutocomplete(
        querry: String?,
        delay: Long,
    ): Outcome<List<AutocompletePrediction>> = runCatching {
        // Waits before sending the query.
        kotlinx.coroutines.delay(delay)

        // Null or blank input still waits, then returns an empty Success without calling Places.
        if (querry.isNullOrBlank()) return@runCatching emptyList()

        val find = Places.createClient(context)
            .awaitFindAutocompletePredictions {
                // Restricts predictions to street addresses.
                setTypesFilter(
                    listOf(
                        "address"
                    )
                )
                query = querry
                sessionToken = this@PlacesService.sessionToken
                // With no origin, predictions carry no distance.
                origin = null
            }
        find.autocompletePredictions
    }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
}
