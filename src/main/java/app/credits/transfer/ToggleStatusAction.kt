package app.credits.transfer

import androidx.compose.runtime.MutableState
import app.permission.PermissionEntry
import app.permission.PermissionStatus

internal class ToggleStatusAction(
    private val visible: Boolean,
    private val session: PermissionEntry,
    private val checked: MutableState<Boolean>,
) : () -> Unit {

    /**
     * The request is made only when visible is false and the permission is granted; then checked
     * is forced to true instead of toggled.
     */
    override fun invoke() {
        if ((!visible) && session.status is PermissionStatus.Granted) {
            session.request()
            checked.value = true
        } else {
            checked.value = checked.value.not()
        }
    }
}
