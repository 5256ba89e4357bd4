/*
 * Click handler that either asks for the permission and shows the dialog, or toggles the dialog's
 * visibility.
 */
package app.promo

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
class RedeemClick(
    val isRedeemDialogEmpty: Boolean,
    val permissionState: PermissionState,
    val isRedeemDialogVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // The empty flag is a snapshot taken at construction; when it is false and permission is
        // denied, the request starts and visibility is forced to true instead of toggled.
        if (!isRedeemDialogEmpty && permissionState.status is PermissionStatus.Denied) {
            permissionState.launchPermissionRequest()
            isRedeemDialogVisible.value = true
        } else {
            isRedeemDialogVisible.value = !isRedeemDialogVisible.value
        }
    }
}
