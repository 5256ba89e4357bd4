package location2

import app.net.result.Outcome
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The address search through the Places stand-in: predictions for a query, then the chosen place. */
@RunWith(RobolectricTestRunner::class)
class PlacesServiceTest {
    private val service = PlacesService(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = Places.directory.clear()

    @Test
    fun addressIsSearchedThenFetched() = runBlocking {
        Places.directory += Place("p1", "Via Roma 1, Bologna, Italy", LatLng(44.49, 11.34),
            AddressComponents(listOf(AddressComponent("Via Roma", "Via Roma", listOf("route")))))
        Places.directory += Place("p2", "Via Zamboni 3, Bologna, Italy", null, null)
        val predictions = (service.findAutocomplete("roma bologna", 0) as Outcome.Success).data
        assertEquals(listOf("Via Roma 1" to "Bologna, Italy"), predictions.map { it.getPrimaryText(null).toString() to it.getSecondaryText(null).toString() })
        val place = (service.fetchPlace(predictions.single().placeId) as Outcome.Success).data
        assertEquals(44.49, place.latLng!!.latitude, 0.0)
    }

    @Test
    fun blankQueryGivesNoPredictionsAndUnknownPlaceFails() = runBlocking {
        Places.directory += Place("p1", "Via Roma 1, Bologna, Italy", null, null)
        assertEquals(emptyList<Any>(), (service.findAutocomplete(" ", 0) as Outcome.Success).data)
        assertTrue(service.fetchPlace("nowhere") is Outcome.Failure)
    }
}
