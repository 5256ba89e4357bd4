/*
 * Tracks the device location from Compose. TrackLocation keeps local flags for denial, enablement,
 * request progress and grant, and asks for coarse and fine location permission. The permission
 * results go to PermissionResultHandler2, which may call ensureLocationSettings to launch a
 * settings resolution through the intent sender launcher. One effect restarts the location request
 * loop on every new location from the view model, and another runs a timeout keyed on the enabled
 * flag. DrawLocationIndicator shows the state as a non-dismissible ActionDialog with a cached pin
 * icon and, when the auth module is on, an accuracy subtitle.
 */
package app.location

import android.content.Context
import android.location.Location
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.ActionDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import auth.AuthModuleProvider
import fenlelia.FlowHandler
import fenlelia.rememberFlowViewModel
import kotlinx.coroutines.CoroutineScope
import app.R

/**
 * The caller's enabled parameter reaches DrawLocationIndicator only as its granted argument, so
 * the dialog accepts clicks only when that value and the local checks all agree.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun TrackLocation(modifier: Modifier, flowHandler: FlowHandler = rememberFlowViewModel(), enabled: Boolean, onNewLocation: (Location) -> Unit, onDisableLocation: (Throwable?) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel: LocationCardViewModel = hiltViewModel()
    val viewState = viewModel.cardState.collectAsState()
    // Becomes true when a permission is denied or the settings check returns true, and any true
    // value greys out the indicator.
    val deniedState = remember { mutableStateOf(false) }
    // Passed to the activity result callback and both effects, and its current value keys the
    // timeout effect below.
    val isEnabled = remember { mutableStateOf(true) }
    val isRequesting = remember { mutableStateOf(false) }
    val grantedState = remember { mutableStateOf(false) }
    // Settings resolution results come back through ActivityResultCallback, which gets the same
    // isEnabled and deniedState objects.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultCallback(viewModel, onDisableLocation, isEnabled, deniedState))
    val permissionRequest = rememberMultiplePermissionsState(listOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"), PermissionResultHandler2(viewModel, scope, onDisableLocation, context, launcher, deniedState, grantedState))
    // Keyed on the current location, so each new location from the view model cancels the request
    // coroutine and starts it again.
    LaunchedEffect(viewState.value.location) { locationRequestCoroutine(context, permissionRequest, onDisableLocation, onNewLocation, viewState, isEnabled, isRequesting) }
    val enabledValue = isEnabled.value
    // Remembered per onDisableLocation, so the timeout block keeps one identity across
    // recompositions.
    val timeout: suspend CoroutineScope.() -> Unit = remember(onDisableLocation) { { locationTimeoutCoroutine(onDisableLocation, isEnabled, isRequesting) } }
    // The block is the timeout lambda, and every change of isEnabled cancels the running timeout
    // and starts a fresh one.
    LaunchedEffect(enabledValue, timeout)
    // allPermissionsGranted stays false until both location permissions are held, which keeps the
    // indicator disabled.
    DrawLocationIndicator(modifier, viewState.value, enabledValue && !deniedState.value && permissionRequest.allPermissionsGranted, enabled, PermissionResultCallback(flowHandler, permissionRequest, onNewLocation, scope, onDisableLocation, context, isRequesting, viewState, launcher, deniedState, grantedState))
}

/** Location icon, built on first use. */
private var locationIcon: ImageVector? = null

/**
 * Builds the subtitle and reuses the icon on each composition, and the click callbacks go straight
 * to ActionDialog.
 */
@Composable
fun DrawLocationIndicator(modifier: Modifier, locationState: LocationFeatureCardViewState, enabled: Boolean, granted: Boolean, callbacks: PermissionResultCallback) {
    val title = stringResource(R.string.TRANSLATION_APP_LOCATION_CARD_TITLE)
    // Any exception while building the text gives a null subtitle instead of failing composition,
    // and with the auth module off the subtitle is always null.
    val subtitle = if (AuthModuleProvider.isEnabled()) kotlin.runCatching {
        val status = locationState.accuracyLevel.name
        val accuracy = locationState.location?.accuracy?.toInt()
        val text = StringBuilder()
        text.append(status)
        if (accuracy != null) {
            // toInt truncates the accuracy: a level named X with accuracy 12.7 gives "X - 12
            // meters", and with no location only the level name shows.
            text.append(" - $accuracy meters")
        }
        text.toString()
    }.getOrNull() else null
    // The vector is built on first use and stored in the file-level field, and later compositions
    // reuse it.
    val cachedIcon = locationIcon
    val icon = cachedIcon ?: run {
        ImageVector.Builder(name = "Filled.LocationOn", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).path(fill = SolidColor(Color.Black), fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f) {
            moveTo(12.0f, 2.0f)
            curveTo(8.13f, 2.0f, 5.0f, 5.13f, 5.0f, 9.0f)
            curveToRelative(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f)
            reflectiveCurveToRelative(7.0f, -7.75f, 7.0f, -13.0f)
            curveToRelative(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f)
            close()
            moveTo(12.0f, 11.5f)
            curveToRelative(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f)
            reflectiveCurveToRelative(1.12f, -2.5f, 2.5f, -2.5f)
            reflectiveCurveToRelative(2.5f, 1.12f, 2.5f, 2.5f)
            reflectiveCurveToRelative(-1.12f, 2.5f, -2.5f, 2.5f)
            close()
        }.build()
    }.also { locationIcon = it }
    // The dialog cannot be dismissed and is enabled only when both flags are true.
    ActionDialog(modifier = modifier, icon = rememberVectorPainter(icon), title = title, description = subtitle, enabled = enabled && granted, dismissible = false, onClick = callbacks)
}

/**
 * Checks the location settings and launches their resolution if possible.
 * Returns true when the settings are not available or could not be resolved.
 */
suspend fun ensureLocationSettings(context: Context, launcher: ActivityResultLauncher<IntentSenderRequest>, onError: (Throwable?) -> Unit): Boolean {
    // A null result means no exception was returned, so nothing is launched and false comes back.
    val apiException = resolveLocationSettings(context) as ApiException?
    if (apiException == null) return false
    val statusCode = apiException.statusCode
    // Status 6 goes to the resolution branch, 8502 reports an error and returns true, and any
    // other code returns false without reporting.
    if (statusCode != 6) {
        if (statusCode != 8502) return false
        onError(Throwable("Location settings not available on the device"))
        return true
    }
    try {
        // The cast, the non-null assertion on the resolution and the launch can each throw, and
        // any such exception is passed to onError and gives true.
        val resolvable = apiException as ResolvableApiException
        launcher.launch(IntentSenderRequest.Builder(resolvable.status.resolution!!.intentSender).build())
        // onError(null) marks a launched resolution without error, and its outcome arrives later
        // through the launcher's callback.
        onError(null)
        return false
    } catch (e: Exception) {
        onError(e)
        return true
    }
}
