package app.camera.permission

import android.content.Context
import androidx.compose.runtime.MutableState
import app.flows.item.FlowItem.VideoSignature
import app.permissions.PermissionRequest

fun SubmitNameAction(
    permissionRequest: PermissionRequest,
    viewModel: FeaViewModel,
    context: Context,
    config: VideoSignature,
    firstName: MutableState<String>,
    lastName: MutableState<String>
): (String, String) -> Unit = { first, last ->
    if (permissionRequest.isGranted()) viewModel.sendOtp(context, first, last, config)
    else {
        // The names are stored before the request is launched. sendOtp is not called on this path.
        firstName.value = first
        lastName.value = last
        permissionRequest.launchRequest()
    }
}
