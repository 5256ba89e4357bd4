/*
 * Resumes the waiting location coroutine with Success for a non-null location.
 */
package app.ui.components2

internal class LocationSuccessListener(
    private val continuation: kotlinx.coroutines.CancellableContinuation<app.ui.components2.LocationResult2>,
) {
    operator fun invoke(location: android.location.Location?) {
        val result: kotlin.Result<app.ui.components2.LocationResult2> = if (location != null)
            kotlin.Result.success(app.ui.components2.LocationResult2.Success(location))
        else
            kotlin.Result.success(app.ui.components2.LocationResult2.Error(Throwable("Location not found")))
        continuation.resumeWith(result)
    }
}
