/*
 * Suspending permission request for ACCESS_FINE_LOCATION. The continuation is stored in shared
 * state, the launcher is started, and the result callback later resumes that stored continuation.
 * If the coroutine is cancelled first, the slot is cleared.
 */
package app.ui.components2

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine

class PermissionRequestCoroutine(
    val permissionRequester: ManagedActivityResultLauncher<String, Boolean>,
    val resultState: androidx.compose.runtime.MutableState<Continuation<Boolean>?>
) : suspend () -> Boolean {

    /**
     * Ask user for permission. Suspends until either result is delivered or the coroutine is cancelled.
     */
    override suspend fun invoke(): Boolean {
        // The continuation must be stored before launch, so the result callback can find it. Only
        // one continuation is held; a new call replaces any stored one.
        return suspendCancellableCoroutine { cont ->
            resultState.value = cont

            permissionRequester.launch(
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            // On cancellation the slot becomes null, so a late result finds nothing to resume.
            cont.invokeOnCancellation(handler = ClearOnErrorLambda(resultState))
        }
    }
}
