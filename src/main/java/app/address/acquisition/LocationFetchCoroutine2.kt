/*
 * Gets the device location, reverse-geocodes it through AddressState, and reports either the
 * address to onSuccess or the failure to errorState. One call to fetch takes the whole path in
 * order: location, then geocoding, then exactly one of the two outputs. The Context is used only
 * by the geocoding call.
 */
package app.address.acquisition

import android.content.Context
import androidx.compose.runtime.MutableState
import app.net.result.Outcome
import app.net.result.getOrThrow
import app.ui.components2.LocationResult2
import app.ui.components2.SuspendLocationSource
import location2.AddressData
import location2.AddressState
import kotlin.coroutines.cancellation.CancellationException

class LocationFetchCoroutine2(
    private val onSuccess: (AddressData) -> Unit,
    private val errorState: MutableState<Throwable?>,
    private val locationSource: SuspendLocationSource,
    private val service: AddressState,
    private val context: Context,
) {
    /**
     * Every failure before the callback, other than cancellation, ends up in errorState rather than propagating.
     */
    suspend fun fetch() {
        val outcome =
            try {
                // Every result except Success becomes an exception, so the single catch below
                // handles it; a Loading result counts as a timeout and Idle as missing permission.
                val loc =
                    when (val locResult = locationSource.fetchLocation()) {
                        is LocationResult2.Success -> locResult.location
                        is LocationResult2.Error -> throw locResult.throwable
                        is LocationResult2.Loading -> throw Throwable("Location request timed out")
                        LocationResult2.Idle -> throw Throwable("Location permission not granted")
                    }
                // A failure thrown here by getOrThrow is caught below together with the location
                // errors.
                val address = service.reverseGeocode(context, loc).getOrThrow()
                Outcome.Success(address)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Failure(e)
            }
        // onSuccess runs outside the try, so an exception it throws reaches the caller instead of
        // errorState.
        when (outcome) {
            is Outcome.Success -> onSuccess(outcome.data)
            is Outcome.Failure -> {
                // Only the error is written; nothing here clears errorState after a later success.
                errorState.value = outcome.error
            }
        }
    }
}
