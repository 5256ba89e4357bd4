/*
 * Gets the device's last location after making sure fine-location permission is held, asking for
 * it only when it is missing; if the request is denied, it returns Idle.
 */
package app.ui.components2

internal suspend fun locationPermissionCoroutine(owner: app.ui.components2.PermissionChecker): app.ui.components2.LocationResult2 {
    val ctx = owner.context
    val perm = "android.permission.ACCESS_FINE_LOCATION"
    val hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(ctx, perm) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
    val granted = hasPermission || owner.permissionRequest()
    if (!granted) return app.ui.components2.LocationResult2.Idle
    // Waits at most ten seconds for the last known location
    val waited = kotlinx.coroutines.withTimeoutOrNull(10000L) { app.ui.components2.lastLocation(owner) }
    // A timeout yields null, which is reported as Loading.
    return waited ?: app.ui.components2.LocationResult2.Loading
}
