/*
 * Supplies a PermissionState that always reports Granted. Launching its permission request does
 * nothing, and its permission name is a fixed constant.
 */
package app.credits.transfer

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
class EmptyTransferStatus : PermissionState {

    override val status: PermissionStatus
        get() = PermissionStatus.Granted

    override fun launchPermissionRequest() {

    }

    override val permission: String
        get() = ""
}
