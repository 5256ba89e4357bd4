/*
 * Starts screen capture on demand. If the recorder permission is granted, it launches the system
 * screen-capture consent screen through the activity-result launcher. Otherwise it only requests
 * the permission, so a second invocation is needed once the permission is granted.
 */
package app.screenrecord

import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
class ScreenCaptureRequestLambda(
    private val screenRecorder: PermissionState,
    private val captureLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val projectionManager: MediaProjectionManager,
    private val recordingActive: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (screenRecorder.status.isGranted) {
            // The consent result goes to whatever callback was registered with captureLauncher;
            // this class never reads it.
            captureLauncher.launch(projectionManager.createScreenCaptureIntent())
            // The flag is cleared right after the launch, whatever the user then answers.
            recordingActive.value = false
        } else {
            // No capture intent is created on this path, and the outcome of the permission dialog
            // is not observed here.
            screenRecorder.launchPermissionRequest()
        }
    }
}
