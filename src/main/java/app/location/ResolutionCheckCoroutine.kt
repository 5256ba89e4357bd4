/*
 * Checks the device location settings and either continues with onGranted or launches the system
 * dialog that can resolve them.
 */
package app.location

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import logging.Logger2
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes

suspend fun resolutionCheckCoroutine(
    context: Context,
    onGranted: () -> Unit,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {
    val resolved = resolveLocationSettings(context)
    // A null result is treated as settings already satisfied.
    if (resolved == null) {
        onGranted()
        return
    }
    when (resolved.statusCode) {
        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
            runCatching {
                val exception = resolved as ResolvableApiException
                val intentSender = IntentSenderRequest.Builder(exception.resolution).build()
                launcher.launch(intentSender)
            }.onFailure {
                Logger2.log(Logger2.Level2.ERROR, it)
            }

        // The settings cannot be fixed here, so the flow continues; any other status code does
        // nothing.
        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
            onGranted()
    }
}
