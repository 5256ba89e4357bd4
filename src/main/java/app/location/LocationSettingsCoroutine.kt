/*
 * Runs ensureLocationSettings with the given launcher and error callback and stores its Boolean
 * result in pendingState, replacing any earlier value.
 */
package app.location

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState

suspend fun locationSettingsCoroutine(
    context: Context,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onError: (Throwable?) -> Unit,
    pendingState: MutableState<Boolean>,
) {
    pendingState.value = ensureLocationSettings(context, launcher, onError)
}
