package app.screenrecord

import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

/**
 * Returns a callback that launches the system MediaProjection capture dialog and
 * resets [permissionState] to false after the launch. The callback's argument is ignored.
 */
internal fun LaunchCaptureCallback(
    captureLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    projectionManager: MediaProjectionManager,
    permissionState: MutableState<Boolean>
  ) : (Boolean) -> Unit {
    // The Boolean argument is never read, so the dialog launches whether it is true or false.
    return {
        val intent = projectionManager.createScreenCaptureIntent()
        captureLauncher.launch(intent)
        // If launch throws, this line is not reached and permissionState keeps its previous value.
        permissionState.value = false
    }
}
