/*
 * Location source that runs locationPermissionCoroutine on the main dispatcher under
 * runSuspendCatching and maps the outcome to a LocationResult2. A success yields its data. A
 * timeout yields Loading, and any other failure yields Error with the throwable.
 */
package app.ui.components2

import android.content.Context
import app.net.result.Outcome
import app.net.result.runSuspendCatching
import kotlinx.coroutines.Dispatchers

class PermissionChecker(
    val context: Context,
    val locationClient: com.google.android.gms.location.FusedLocationProviderClient,
    val permissionRequest: PermissionRequestCoroutine
) : SuspendLocationSource {

    override suspend fun fetchLocation(): LocationResult2 {
        // Throwables caught by runSuspendCatching come back as Outcome.Failure here instead of
        // propagating to the caller.
        val result: Outcome<LocationResult2> =
            runSuspendCatching(Dispatchers.Main, { locationPermissionCoroutine(this@PermissionChecker) })

        return when (result) {
            is Outcome.Success -> result.data
            is Outcome.Failure -> {
                val throwable = result.error
                // A timeout is reported as Loading; every other throwable becomes Error.
                if (throwable is kotlinx.coroutines.TimeoutCancellationException) {
                    LocationResult2.Loading
                } else {
                    LocationResult2.Error(throwable)
                }
            }
        }
    }
}
