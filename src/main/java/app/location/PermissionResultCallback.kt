/*
 * Reacts to a Boolean result by first dispatching ChangeGpsSwitch with it, then branching. False
 * sets isLoading and reports null to onError. True clears isLoading and, depending on the
 * permission state, delivers the cached location and starts the settings check, opens this app's
 * settings page, or asks for the permissions again.
 */
package app.location

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
class PermissionResultCallback(
    private val eventSink: FlowHandler,
    private val callback: MultiplePermissionsState,
    private val onLocation: (Location) -> Unit,
    private val scope: CoroutineScope,
    private val onError: (Throwable?) -> Unit,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val state: State<LocationFeatureCardViewState>,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val isLocating: MutableState<Boolean>,
    private val showRationale: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        eventSink.dispatchDefaultEvent(FlowAction.ChangeGpsSwitch(granted))
        if (!granted) {
            isLoading.value = true
            onError(null)
        } else {
            isLoading.value = false
            // Taken only when every requested permission is granted; a single missing permission
            // moves on to the rationale or request branch.
            if (callback.allPermissionsGranted) {
                // A null cached location is skipped, but the settings check still starts.
                state.value.location?.let {
                    onLocation(it)
                }
                scope.launch {
                    // Writes the settings result into isLocating.
                    locationSettingsCoroutine(
                        context,
                        launcher,
                        onError,
                        isLocating,
                    )
                }
            } else if (showRationale.value) {
                onError(null)
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    )
                // The package: URI points the settings screen at this app's details page.
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            } else {
                onError(null)
                // Reached when permissions are incomplete and no rationale is shown.
                callback.launchMultiplePermissionRequest()
            }
        }
    }
}
