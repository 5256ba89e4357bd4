package app.ui.components2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.colors.isInspectionEnabled
import com.google.android.gms.internal.location.zzbi
import kotlin.coroutines.Continuation

@Composable
fun rememberLocationPermissionState(): SuspendLocationSource {
    val context = LocalContext.current
    // Remembered so the location client is created only once while this stays in the composition.
    val locationClient: T7.h_2 = remember{ zzbi(context) }

    val continuationState: Q0.z0_2<Continuation<Boolean>?> = remember{
        Q0.C1_2.f(null, Q0.Q1_2.a)
    }

    // The same resumer is kept, so the launcher's result callback stays the same object across
    // recompositions.
    val resumer = remember {
        ContinuationResumer(continuationState)
    }

    val requester = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = resumer
    )

    val permissionRequest = PermissionRequestCoroutine(
        permissionRequester = requester,
        resultState = continuationState
    )

    val inspectionEnabled = isInspectionEnabled()

    return remember{
        // With inspection enabled, FormItem is returned instead of the permission-backed checker.
        if (inspectionEnabled) FormItem()
        else PermissionChecker(context, locationClient, permissionRequest)
    }
}
