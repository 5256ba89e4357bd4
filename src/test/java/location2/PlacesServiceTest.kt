/*
 * Seeds the Places directory and checks PlacesService's two results. A blank query gives an empty
 * prediction list, and an unknown place id gives Outcome.Failure.
 */
package location2

import app.net.result.Outcome
import com.google.android.libraries.places.api.Places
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
    fun blankQueryGivesNoPredictionsAndUnknownPlaceFails() = runBlocking {
        Places.directory += Place("p1", "Via Roma 1, Bologna, Italy", null, null)
        assertEquals(emptyList<Any>(), (service.findAutocomplete(" ", 0) as Outcome.Success).data)
        assertTrue(service.fetchPlace("nowhere") is Outcome.Failure)
    }
}
