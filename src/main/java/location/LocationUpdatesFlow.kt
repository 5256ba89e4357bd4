/*
 * Turns fused location updates into a cold Flow. Each collection builds its own high-accuracy
 * request with a 5-second interval, registers a callback on the main looper, and forwards the
 * newest fix of every result into the channel. The flow stays open until the collector cancels or
 * the callback closes it.
 */
package location

import android.location.Location
import android.os.Build
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.runBlocking

private const val LOCATION_UPDATE_INTERVAL_MS = 5000L

fun locationUpdates(holder: LocationClientHolder): Flow<Location> = callbackFlow {

  val locationRequest =
    LocationRequest
      .Builder(
        Priority.PRIORITY_HIGH_ACCURACY,
        LOCATION_UPDATE_INTERVAL_MS,
      )
      .apply {
        // Zero lets fixes arrive faster than the 5000 ms interval whenever they are available.
        setMinUpdateIntervalMillis(0L)
        setGranularity(0)
      }
      .build()

  val locationCallback =
    object : LocationCallback() {
      override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        // Only the newest fix of a batched result is forwarded, and any earlier fixes in it are
        // dropped.
        val location = locationResult.locations.lastOrNull()
        // On Android S and later, a mock location closes the flow with IllegalStateException
        // instead of being sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && location?.isMock == true) {
          close(IllegalStateException("Location is from mock provider"))
          return
        }
        if (location != null) {
          // Blocks the callback thread until the location has been handed to the flow.
          runBlocking {
            send(location)
          }
        }
      }
    }

  holder.locationClient.requestLocationUpdates(
    locationRequest,
    locationCallback,
    Looper.getMainLooper(),
  )

  // Suspends until the flow is closed or cancelled, then unregisters the callback so no more
  // results reach a closed channel.
  awaitClose { holder.locationClient.removeLocationUpdates(locationCallback) }
}
