/*
 * Wraps one MutableState so the reset can be passed wherever a () -> Unit callback is expected.
 */
package app.screenrecord

import androidx.compose.runtime.MutableState

/** Resets [permissionState] to false. */
internal class ResetPermissionAction(private val permissionState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        permissionState.value = false
    }
}
