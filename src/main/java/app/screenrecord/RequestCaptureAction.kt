package app.screenrecord

import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

/**
 * Handles the primary button press on the Screen Record screen.
 *
 * - When [ScreenRecordViewModel.android15OrLater] is set, only sets [permissionState]
 *   to true without launching the system capture dialog.
 * - Otherwise, requests the permission held by [statusHolder] if it is not granted
 *   yet, or launches the system capture dialog and resets [permissionState].
 */
@OptIn(ExperimentalPermissionsApi::class)
internal fun RequestCaptureAction(
    recordingState: ScreenRecordViewModel,
    statusHolder: PermissionState,
    captureLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    projectionManager: MediaProjectionManager,
    permissionState: MutableState<Boolean>
  ) : () -> Unit {
    return {
        // This branch never launches the capture dialog or a permission request; it only sets
        // permissionState to true.
        if (recordingState.android15OrLater) {
            permissionState.value = true
        } else {
            // The capture dialog opens only when the statusHolder permission is granted; otherwise
            // this press only requests it.
            if (statusHolder.status.isGranted) {
                val intent = projectionManager.createScreenCaptureIntent()
                captureLauncher.launch(intent)
                // Reset after the launch call, in the same order as LaunchCaptureCallback.
                permissionState.value = false
            } else {
                statusHolder.launchPermissionRequest()
            }
        }
    }
}
