/*
 * Runs the location settings check as a suspend lambda object and writes its Boolean result into a
 * MutableState that other code shares.
 */
package app.location

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Checks the location settings and stores in [resultState] whether they could not be resolved. */
class LocationRequestLambda(private val context: Context, private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>, private val onError: (Throwable?) -> Unit, private val resultState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // PermissionResultHandler2 passes its deniedState here, so a true result greys out the
        // indicator drawn by TrackLocation.
        resultState.value = ensureLocationSettings(context, launcher, onError)
    }
}
