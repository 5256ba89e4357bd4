/*
 * Builds a remembered location source for composition. The permission launcher, a shared
 * continuation slot and a ContinuationResumer are wired together so that
 * PermissionRequestCoroutine can suspend until the grant result arrives. With inspection enabled,
 * the source returned stays idle instead.
 */
package app.ui.components2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.colors.isInspectionEnabled
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.Continuation

@Composable
fun rememberLocationPermissionState(): SuspendLocationSource {
    val context = LocalContext.current
    // The client is remembered, so the same instance is reused across recompositions of this call.
    val locationClient: FusedLocationProviderClient = remember{ LocationServices.getFusedLocationProviderClient(context) }

    // Holds the continuation of the pending permission request, or null when no request is
    // waiting.
    val continuationState: androidx.compose.runtime.MutableState<Continuation<Boolean>?> = remember{
        mutableStateOf(null)
    }

    val resumer = remember {
        ContinuationResumer(continuationState)
    }

    // The launcher delivers its Boolean result to the remembered resumer, which resumes whatever
    // continuation is stored in continuationState.
    val requester = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = resumer
    )

    // A new wrapper is built on each composition, but it wraps the same remembered launcher state
    // and continuation slot.
    val permissionRequest = PermissionRequestCoroutine(
        permissionRequester = requester,
        resultState = continuationState
    )

    val inspectionEnabled = isInspectionEnabled

    // remember has no keys, so the choice and the captured permissionRequest are fixed at first
    // composition. Later recompositions return that same instance.
    return remember{
        // With inspection enabled (previews), a source that stays idle is returned instead of the
        // permission-backed checker.
        if (inspectionEnabled) SuspendLocationSource { LocationResult2.Idle }
        else PermissionChecker(context, locationClient, permissionRequest)
    }
}
