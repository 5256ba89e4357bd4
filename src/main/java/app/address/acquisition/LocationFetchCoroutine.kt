/*
 * Gets the device location, reverse-geocodes it, and writes either a display string to
 * addressState or the caught throwable to errorState. Neither state is reset beforehand, so a
 * success leaves an earlier error in place.
 */
package app.address.acquisition

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.components2.LocationResult2
import app.ui.components2.SuspendLocationSource
import location2.AddressState
import app.net.result.Outcome
import app.net.result.getOrThrow
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchAddress(
  addressState: MutableState<String?>,
  errorState: MutableState<Throwable?>,
  locator: SuspendLocationSource,
  geocoder: AddressState,
  context: Context,
) {
  // Any throw from the locator or the lookup becomes an Outcome.Failure; only cancellation escapes
  // this function.
  val outcome =
    runCatching {
        // Loading and Idle carry no location, so they become throwables with fixed messages and
        // reach errorState like any other failure.
        val location =
          when (val result = locator.fetchLocation()) {
            is LocationResult2.Success -> result.location
            is LocationResult2.Error -> throw result.throwable
            is LocationResult2.Loading -> throw Throwable("Location request timed out")
            LocationResult2.Idle -> throw Throwable("Location permission not granted")
          }
        geocoder.reverseGeocode(context, location).getOrThrow()
      }
      .map { Outcome.Success(it) }
      .getOrElse { if (it is CancellationException) throw it else Outcome.Failure(it) }
  when (outcome) {
    is Outcome.Success -> {
      val address = outcome.data
      // Falls back to toShortAddress when the geocoded address text is null.
      addressState.value = address.address ?: address.toShortAddress()
    }
    is Outcome.Failure -> errorState.value = outcome.error
  }
}
