/*
 * Builds the name-submit handler. When all permissions are granted, it asks the view model to send
 * the OTP for the given names; otherwise it stores the names and requests the permissions.
 */
package app.camera.permission

import android.content.Context
import androidx.compose.runtime.MutableState
import app.flows.item.ObbeVioSignature.VideoSignature
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
fun SubmitNameAction(
    permissionRequest: MultiplePermissionsState,
    viewModel: FeaViewModel,
    context: Context,
    config: VideoSignature,
    firstName: MutableState<String>,
    lastName: MutableState<String>
): (String, String) -> Unit = { first, last ->
    if (permissionRequest.allPermissionsGranted) viewModel.sendOtp(context, first, last, config)
    else {
        // The OTP is not sent on this path; the names are only written into the given states.
        firstName.value = first
        lastName.value = last
        permissionRequest.launchMultiplePermissionRequest()
    }
}
