/*
 * Uses a usable cached location if there is one; otherwise it checks location availability and
 * stores the result.
 */
package app.location

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
suspend fun locationRequestCoroutine(
    context: Context,
    callback: MultiplePermissionsState,
    onError: (Throwable?) -> Unit,
    onLocation: (Location) -> Unit,
    state: State<LocationFeatureCardViewState>,
    output: MutableState<Boolean>,
    showRationale: MutableState<Boolean>,
) {
    val accuracy = state.value.accuracyLevel
    val location = state.value.location
    // Any band but VERY_BAD counts: NOT_ACCURATE with a location returns early, while VERY_BAD
    // falls through to the check.
    if (accuracy != LocationAccuracy.VERY_BAD && location != null) {
        output.value = false
        // While the rationale shows, the location is held back, but output is still cleared.
        if (!showRationale.value) {
            onLocation(location)
        }
        return
    }
    val granted = checkLocationAvailability(context, callback)
    output.value = granted
    onError(null)
}
