/*
 * Implements the address lookups with the Places SDK and the platform Geocoder, wrapping each
 * result in Outcome.Success and each failure in Outcome.Failure. Place fetch and autocomplete
 * create a new Places client on every call, so the Places SDK must be initialized before either
 * runs. All autocomplete calls on one instance share a single session token. Only autocomplete
 * rethrows coroutine cancellation; the other lookups report it as a Failure.
 */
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
import kotlinx.coroutines.CancellationException

class PlacesService(
    private val context: Context,
) : AddressState {

    /**
     * Created on the first autocomplete call and then reused, so every query from this instance
     * belongs to one session.
     */
    private val sessionToken: AutocompleteSessionToken by lazy {
        AutocompleteSessionToken.newInstance()
    }

    /**
     * Only the listed fields are requested, so other Place fields stay unset. runCatching also
     * catches coroutine cancellation, which turns it into Outcome.Failure.
     */
    override suspend fun fetchPlace(placeId: String): Outcome<Place> = runCatching {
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
        // Asks for at most one match. A null or empty list throws, and the runCatching turns that
        // into Outcome.Failure. This Geocoder call blocks the calling thread.
        val address = Geocoder(context, Locale.getDefault())
            .getFromLocation(locations.latitude, locations.longitude, 1)
            ?.getOrNull(0) ?: throw Exception("No address found")

        // A geocoded address has no place id or plus code: both are empty. locality falls back to
        // subAdminArea, so it can equal administrativeAreaLevel2.
        AddressData(
            googlePlaceId = "",
            googlePlusCode = "",
            address = address.getAddressLine(0) ?: "",
            latitude = locations.latitude,
            longitude = locations.longitude,
            route = address.thoroughfare,
            streetNumber = address.subThoroughfare,
            postalCode = address.postalCode,
            locality = address.locality ?: address.subAdminArea,
            administrativeAreaLevel1 = address.adminArea,
            administrativeAreaLevel2 = address.subAdminArea,
            administrativeAreaLevel3 = address.subLocality,
            country = address.countryName,
        )
    }.map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }


    override suspend fun findAutocomplete(
        querry: String?,
        delay: Long,
    ): Outcome<List<AutocompletePrediction>> = runCatching {
        // Waits before sending the query.
        kotlinx.coroutines.delay(delay)

        // A null or blank query still waits first, then returns an empty success without calling
        // Places.
        if (querry.isNullOrBlank()) return@runCatching emptyList()

        val find = Places.createClient(context)
            .awaitFindAutocompletePredictions {
                // Limits predictions to the address type.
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
    }.map { Outcome.Success(it) }.getOrElse {
        // Cancellation, such as from delay when the caller's job is cancelled, is rethrown so the
        // coroutine stops instead of returning a Failure.
        if (it is CancellationException) throw it
        Outcome.Failure(it)
    }
}
