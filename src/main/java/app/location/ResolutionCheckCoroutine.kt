package app.location

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import app.logging.Logger
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes

suspend fun resolutionCheckCoroutine(
    context: Context,
    onGranted: () -> Unit,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
) {
    // A null result counts as success: onGranted runs without showing any dialog.
    val resolved = resolveLocationSettings(context)
    if (resolved == null) {
        onGranted()
        return
    }
    // Any other status code does nothing.
    when (resolved.statusCode) {
        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
            runCatching {
                val exception = resolved as ResolvableApiException
                val intentSender = IntentSenderRequest.Builder(exception.resolution).build()
                launcher.launch(intentSender)
            }.onFailure {
                Logger.log(Logger.Level.ERROR, it)
            }

        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
            onGranted()
    }
}
