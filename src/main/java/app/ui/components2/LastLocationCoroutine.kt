/*
 * Suspends until the location client's last-location task finishes, resuming with the listener's
 * LocationResult2 on both success and failure.
 */
package app.ui.components2

internal suspend fun lastLocation(owner: app.ui.components2.PermissionChecker): app.ui.components2.LocationResult2 =
    kotlinx.coroutines.suspendCancellableCoroutine { cont ->
        owner.locationClient.getLastLocation()
            .addOnSuccessListener(app.ui.components2.LocationSuccessListener(cont)::invoke)
            .addOnFailureListener(app.ui.components2.LocationFailureListener(cont))
    }
