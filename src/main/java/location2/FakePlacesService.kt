/*
 * Answers the AddressState calls with fixed or generated sample data around Bologna and queries no
 * service. fetchPlace and reverseGeocode build their value inside runCatching and fold the result
 * into Outcome.Success or Outcome.Failure. findAutocomplete first suspends for the caller's delay,
 * then returns random sample predictions. No state is kept between calls, so they can be made in
 * any order.
 */
package location2

import android.content.Context
import android.location.Location
import app.net.result.Outcome
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.delay
import kotlin.random.Random

class FakePlacesService(
) : AddressState {

    /**
     * Returns the same Bologna place for every id passed in.
     */
    override suspend fun fetchPlace(placeId: String): Outcome<Place> {
        // Any exception thrown while building the place becomes Outcome.Failure instead of
        // propagating to the caller.
        return runCatching {
            Place.builder()
                .setId("1234")
                .setAddress("Via della Pace 1, Bologna, Italia")
                .setLatLng(LatLng(44.4949, 11.3426))
                .setAddressComponents(
                    AddressComponents.newInstance(
                        listOf(
                            AddressComponent.builder("1", listOf("")).build(),
                            AddressComponent.builder("Via della Pace", listOf("route")).build(),
                            AddressComponent.builder("Bologna", listOf("locality")).build(),
                            AddressComponent.builder("BO", listOf("administrative_area_level_2"))
                                .build(),
                            AddressComponent.builder(
                                "Emilia-Romagna",
                                listOf("administrative_area_level_1")
                            ).build(),
                            AddressComponent.builder("Italy", listOf("country")).build()
                        )
                    )
                )
                .build()
        }.fold(
            onSuccess = { Outcome.Success(it) },
            onFailure = { Outcome.Failure(it) }
        )
    }

    /**
     * The numeric fields are fixed, and only the coordinates vary with the input location.
     */
    override fun reverseGeocode(context: Context, location: Location): Outcome<AddressData> {
        return runCatching {
            // Embedding the coordinates makes each location yield distinct text, e.g. latitude
            // 44.5 gives "Via della 44.5".
            val address = "Via della ${location.latitude}"
            val route = "Via della ${location.longitude}"
            AddressData(
                googlePlaceId = "placeId",
                googlePlusCode = "plusCode",
                address = address,
                route = route,
                streetNumber = "1",
                postalCode = "12345",
                locality = "Bologna",
                administrativeAreaLevel1 = "Emilia-Romagna",
                administrativeAreaLevel2 = "Bologna",
                administrativeAreaLevel3 = null,
                country = "Italy",
                latitude = location.latitude,
                longitude = location.longitude
            )
        }.fold(
            onSuccess = { Outcome.Success(it) },
            onFailure = { Outcome.Failure(it) }
        )
    }

    override suspend fun findAutocomplete(
        query: String?,
        delay: Long
    ): Outcome<List<AutocompletePrediction>> {
        // The suspension happens before the query is checked, so even a blank query waits the full
        // delay; cancelling the coroutine during this wait ends the call with
        // CancellationException.
        delay(delay)
        // The null check lets query be used as non-null below, and isBlank also sends
        // whitespace-only input such as "  " to the empty list.
        return if (query.isNullOrEmpty() || query.isBlank()) {
            Outcome.Success(emptyList())
        } else {
            // Between one and four shuffled sample predictions built from the query
            Outcome.Success((1..12).map { i ->
                AutocompletePrediction.builder("")
                    .apply {
                        // With query "Roma" and i = 3 the primary text is "Via della Roma 3";
                        // every prediction gets the empty place id.
                        setPrimaryText("Via della $query $i")
                        setSecondaryText("Bologna, Italia")
                    }.build()
            }.shuffled().take(Random.nextInt(1, 5)))
        }
    }
}
