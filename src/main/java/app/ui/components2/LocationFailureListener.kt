/*
 * Turns a failed location task into a LocationResult2.Error wrapped in a successful Result, so the
 * awaiting coroutine gets a value instead of an exception.
 */
package app.ui.components2

internal class LocationFailureListener(
    private val continuation: kotlinx.coroutines.CancellableContinuation<app.ui.components2.LocationResult2>,
) : com.google.android.gms.tasks.OnFailureListener {
    override fun onFailure(exception: java.lang.Exception) {
        val result: kotlin.Result<app.ui.components2.LocationResult2> =
            kotlin.Result.success(app.ui.components2.LocationResult2.Error(exception))
        continuation.resumeWith(result)
    }
}
