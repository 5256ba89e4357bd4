/*
 * Composes the location permission sheet and wires its launchers together. A grant of either
 * location permission starts a settings check that may launch a system resolution dialog. A denial
 * dispatches GpsAnswerDisagree and sets the shared pendingState, which both the sheet content and
 * the sheet actions read. A GpsRequest event is sent once, when the sheet first appears.
 */
package app.location

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.permissions.rememberPermissionRequest
import app.ui.components2.SheetScaffold
import fenlelia.FlowAction
import fenlelia.FlowHandler as UserEventSink
import fenlelia.rememberFlowViewModel as RememberEventSink

@Composable
fun ShowLocationGate(
    eventSink: UserEventSink = RememberEventSink(),
    callback: () -> Unit,
    onGranted: () -> Unit,
    enabled: Boolean,
) {
    // Runs onGranted when the resolution dialog returns, whatever its result code;
    // remember(onGranted) rebuilds the forwarder when onGranted changes.
    val resolutionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            remember(onGranted) { ForwardingLambda(kind = 0, target = onGranted) },
        )
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Survives recomposition; PermissionResultHandler sets it to true on denial.
    val pendingState = remember { mutableStateOf(false) }

    val permissionLauncher =
        rememberPermissionRequest(
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),
            PermissionResultHandler(
                coroutineScope,
                eventSink,
                context,
                onGranted,
                resolutionLauncher,
                pendingState,
            ),
        )
    // Keyed on Unit, so the event is not sent again on recomposition.
    LaunchedEffect(Unit) {
        eventSink.dispatchDefaultEvent(FlowAction.GpsRequest)
    }
    SheetScaffold(
        bottomBar = {
            LocationGateSheetContent(enabled, permissionLauncher, eventSink, onGranted, pendingState, context)
        },
        onClose = callback,
    ) {
        LocationGateSheetActions(enabled, pendingState)
    }
}
