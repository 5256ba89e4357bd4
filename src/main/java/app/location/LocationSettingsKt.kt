package app.location

import android.content.Context
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.tasks.await

// Returns the exception raised by the settings check, or null when the location settings are satisfied.
suspend fun resolveLocationSettings(
    context: Context,
): ApiException? {
    val request = LocationSettingsRequest.Builder().addLocationRequest(
        LocationRequest.Builder(102, 3600000L).setMinUpdateIntervalMillis(600000L).setWaitForAccurateLocation(true).build()
    ).setAlwaysShow(true).build()

    // Only ApiException is turned into a result; any other failure propagates to the caller.
    return try {
        LocationServices.getSettingsClient(context).checkLocationSettings(request).await()
        null
    } catch (e: ApiException) {
        e
    }
}

/**
 * True only when the permission check passes and the settings check raised nothing.
 */
@OptIn(ExperimentalPermissionsApi::class)
suspend fun checkLocationAvailability(
    context: Context,
    locationPermission: MultiplePermissionsState,
): Boolean {
    val resolution = resolveLocationSettings(context)
    // The settings check runs even when the permission check fails.
    return locationPermission.allPermissionsGranted && resolution == null
}
