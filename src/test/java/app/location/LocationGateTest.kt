/*
 * Covers the location gate in two ways. The UI case composes ShowLocationGate with a
 * snapshot-backed optional flag, so flipping the flag recomposes the gate and its buttons can be
 * checked in both states. The updates case gives locationUpdates a FusedLocationProviderClient
 * built as a reflection proxy that captures the registered callback, pushes a mock location
 * through that callback, and expects the flow to fail with a given message.
 */
package app.location

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import fenlelia.NoOpFlowHandler
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import location.LocationClientHolder
import location.locationUpdates
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule

/** The location gate before a flow's groups: an optional one can be passed by, a mandatory one only by allowing the location. */
@RunWith(RobolectricTestRunner::class)
class LocationGateTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun onlyAnOptionalGateCanBePassedBy() {
        var passed = 0
        // A mutableStateOf value, so setting it to false later recomposes the gate in place
        // without calling setContent again.
        var optional by mutableStateOf(true)
        compose.setContent { ShowLocationGate(NoOpFlowHandler(), {}, { passed++ }, optional) }
        compose.onNodeWithText("Not now").performClick()
        assertEquals(1, passed)
        optional = false
        // Once the gate is mandatory, the pass-by button is gone, and allowing the location is the
        // only way on.
        compose.onNodeWithText("Not now").assertDoesNotExist()
        compose.onNodeWithText("Allow location").assertExists()
    }

    /** The location's updates: a mock location ends them with an error, which the location card shows and retries. */
    @Test
    fun aMockLocationEndsTheUpdatesWithAnError() = runBlocking {
        var callback: LocationCallback? = null
        // The proxy implements every method of the interface by returning null; only
        // requestLocationUpdates has an effect, keeping its second argument as the callback.
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
            if (method.name == "requestLocationUpdates") callback = args[1] as LocationCallback
            null
        } as FusedLocationProviderClient
        // Collects on Dispatchers.Default so that it runs while the loop below suspends; the
        // result is the thrown exception, or null if a value arrives.
        val failure = async(Dispatchers.Default) { runCatching { locationUpdates(LocationClientHolder(client)).first() }.exceptionOrNull() }
        // Waits until the flow has registered its callback; pushing the result earlier would leave
        // it with nowhere to go.
        while (callback == null) delay(10)
        // One result holding a single location flagged as mock.
        callback!!.onLocationResult(LocationResult.create(listOf(Location("gps").apply { isMock = true })))
        assertEquals("Location is from mock provider", failure.await()?.message)
    }
}
