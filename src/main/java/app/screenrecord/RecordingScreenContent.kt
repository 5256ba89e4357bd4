/*
 * Chooses what the Screen Record section shows from the UI state and wires each choice to its
 * action. During recording or finalizing it registers BackgroundObserverEffect on the host
 * lifecycle with a saved flag and hands that flag to TimerSelector with a stop action that sends a
 * stop intent to the capture service. In any other state it shows the form header and a start
 * button whose click goes through RequestCaptureAction.
 */
package app.screenrecord

import acquisition.FormHeader
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Screenshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.components2.DefaultPrimaryIconButton
import app.display.ScreenDisplayCode
import app.flows.item.FormItem
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.zendaren.android.R

/**
 * Section body of the Screen Record screen: the recording timer while recording or
 * finalizing, otherwise the form header and the button that starts a new recording.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ColumnScope.RecordingScreenContent(
    scope: FormItem.ButtonItem,
    screenState: State<ScreenRecordUiState>,
    sheetState: State<ScreenDisplayCode?>,
    context: Context,
    recordingState: ScreenRecordViewModel,
    statusHolder: PermissionState,
    captureLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    projectionManager: MediaProjectionManager,
    permissionState: MutableState<Boolean>
  ) : Unit {
    when {
        // Both in-progress states render the same timer; only the FinalizingState check passed to
        // TimerSelector tells them apart.
        screenState.value == ScreenRecordUiState.RecordingState ||
            screenState.value == ScreenRecordUiState.FinalizingState -> {
            // rememberSaveable keeps the flag across configuration changes; leaving this branch
            // discards it, so the next recording starts from false again.
            val lifecycleFlag = rememberSaveable(init = InitialStateFactory)
            val parentLifecycle = LocalLifecycleOwner.current.lifecycle
            // Keying the effect on the lifecycle disposes and re-registers it if the owner
            // changes; it is also disposed when the branch leaves composition.
            DisposableEffect(parentLifecycle, BackgroundObserverEffect(parentLifecycle, lifecycleFlag))
            // weight(1f, fill = true) gives the timer the column's leftover height.
            TimerSelector(Modifier.weight(1f, fill = true), lifecycleFlag.value, sheetState.value, screenState.value == ScreenRecordUiState.FinalizingState, StopRecordingAction2(context))
        }
        else -> {
            FormHeader(scope)
            // A new RequestCaptureAction is built on each recomposition, so the click uses the
            // current permission status, launcher and flag.
            DefaultPrimaryIconButton(text = stringResource(R.string.screencapture_new_recording_start), enabled = true, icon = rememberVectorPainter(Icons.Rounded.Screenshot), onClick = RequestCaptureAction(recordingState, statusHolder, captureLauncher, projectionManager, permissionState))
        }
    }
}
