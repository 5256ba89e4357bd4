package app.credits.transfer

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
internal class ToggleStatusAction(
    private val visible: Boolean,
    private val session: PermissionState,
    private val checked: MutableState<Boolean>,
) : () -> Unit {

    /**
     * The request is made only when visible is false and the permission is not granted; then
     * checked is forced to true instead of toggled.
     */
    override fun invoke() {
        if ((!visible) && session.status !is PermissionStatus.Granted) {
            session.launchPermissionRequest()
            checked.value = true
        } else {
            checked.value = checked.value.not()
        }
    }
}
