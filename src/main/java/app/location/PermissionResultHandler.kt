/*
 * Handles the permission request result map: one granted entry is enough to start the settings
 * resolution check; otherwise a refusal event is dispatched and pending is set.
 */
package app.location

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionResultHandler(
    private val scope: CoroutineScope,
    private val eventSink: FlowHandler,
    private val context: Context,
    private val onGranted: () -> Unit,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val pending: MutableState<Boolean>,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(perms: Map<String, Boolean>) {
        // Coarse granted with fine denied still proceeds; an empty map counts as refusal.
        if (perms.any { it.value }) {
            // The check suspends, so it runs in the given scope.
            scope.launch {
                resolutionCheckCoroutine(context, onGranted, launcher)
            }
        } else {
            eventSink.dispatchDefaultEvent(FlowAction.GpsAnswerDisagree)
            pending.value = true
        }
    }
}
