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
import app.analytics.RememberEventSink
import app.analytics.UserEventSink
import app.navigation.LocationCallback
import app.permissions.rememberPermissionRequest
import app.ui.components.SheetScaffold

@Composable
fun ShowLocationGate(
    eventSink: UserEventSink = RememberEventSink(),
    callback: LocationCallback,
    onGranted: () -> Unit,
    enabled: Boolean,
) {
    val resolutionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            remember(onGranted) { ForwardingLambda(kind = 0, target = onGranted) },
        )
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Shared by the permission handler and both sheet parts. The handler sets it true when every
    // location permission is refused.
    val pendingState = remember { mutableStateOf(false) }

    // Coarse and fine are requested together, and either grant is enough.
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
    // The Unit key runs this once on entering composition, not on recomposition.
    LaunchedEffect(Unit) {
        contentSink(eventSink)
    }
    SheetScaffold(
        content = {
            LocationGateSheetContent(enabled, permissionLauncher, eventSink, onGranted, pendingState, context)
        },
        callback = callback,
    ) {
        LocationGateSheetActions(enabled, pendingState)
    }
}
