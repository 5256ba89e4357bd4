package app.location

import T7.o_2
import android.content.Context
import android.os.WorkSource
import com.google.android.gms.internal.location.zzda
import com.google.android.gms.location.LocationRequest
import e6.d_2
import kotlinx.coroutines.tasks.await

// Returns the exception raised by the settings check, or null when the location settings are satisfied.
suspend fun resolveLocationSettings(
    context: Context,
): com.google.android.gms.common.api.b_2? {
    val request = o_2(
        arrayListOf(
            LocationRequest(
                102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE, Int.MAX_VALUE,
                0.0f, true, 3600000L, 0, 0, false, WorkSource(), null,
            )
        ),
        true,
        false,
    )

    // Only b_2 is turned into a result; any other failure propagates to the caller.
    return try {
        zzda(context).checkLocationSettings(request).await()
        null
    } catch (e: com.google.android.gms.common.api.b_2) {
        e
    }
}

/**
 * True only when the permission check passes and the settings check raised nothing.
 */
suspend fun checkLocationAvailability(
    context: Context,
    locationPermission: d_2,
): Boolean {
    val resolution = resolveLocationSettings(context)
    // The settings check runs even when the permission check fails.
    return locationPermission.a() && resolution == null
}
