/*
 * Implements the Accompanist permission state for the camera as a fixed value whose status always
 * reports Granted, so callers never see a denied state.
 */
package app.cert.ui

import android.Manifest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
internal class CameraPermission : PermissionState {

    override val permission: String
        get() = Manifest.permission.CAMERA

    override val status: PermissionStatus
        get() = PermissionStatus.Granted

    /**
     * Does nothing, so calling it never shows a system dialog.
     */
    override fun launchPermissionRequest() {
    }
}
