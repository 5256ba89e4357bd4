/*
 * Lays out the recording screen as a column: a camera area 60% of the available height on top and
 * a controls area filling the rest. Both areas get the same remembered pending-capture,
 * camera-error and permission-sheet states, so a change one makes is seen by the other. Recorder
 * updates, errors and dismissals are wrapped together with the shared recorder state before they
 * are handed down.
 */
package app.camera.permission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.flows.item.FlowConfig
import app.flows.item.FlowItem.VideoSignature
import app.ui.preview.isPreviewMode
import app.video.VideoRecording

@Composable
fun BoxWithConstraintsScope.BoxWithConstraintsContent(
    modifier: Modifier,
    uiState: RecordingState.Recording,
    recorderState: MutableState<VideoRecording?>,
    isBusy: MutableState<Boolean>,
    stateHolder: UriCallback,
    config: VideoSignature,
    flowConfig: FlowConfig,
    content: () -> Unit,
    onError: (Throwable) -> Unit,
    onDismiss: () -> Unit
) {
    // Read once from the constraints scope; for example, an 800 dp max height gives a 480 dp
    // camera area.
    val maxH = maxHeight
    Column(modifier = modifier.fillMaxSize()) {
        // Remembered inside the Column, so these states last while this composable stays in
        // composition and start fresh when it re-enters.
        val pendingCapture = remember { mutableStateOf<Any?>(null) }
        val cameraError = remember { mutableStateOf<Throwable?>(null) }
        val permissionSheetOpen = remember { mutableStateOf(false) }
        // Only its current value is passed down, not the state, so neither area can change it; it
        // starts as false.
        val isProcessing = remember { mutableStateOf(false) }
        // In preview mode no camera is set up; a box of the same height keeps the controls below
        // in place.
        if (isPreviewMode()) {
            // Plain placeholder instead of the camera area
            Box(Modifier.fillMaxWidth().height((maxH * 0.6f)).background(Color.Unspecified, RectangleShape))
        } else {
            val onUpdate = remember(stateHolder) { RecorderUpdateAction(stateHolder, recorderState) }
            CameraPreviewArea(
                Modifier.fillMaxWidth().height((maxH * 0.6f)),
                uiState,
                permissionSheetOpen,
                cameraError,
                recorderState,
                isBusy,
                pendingCapture,
                isProcessing.value,
                onUpdate
            )
        }
        val onRecorderError = remember(onError) { RecorderErrorAction(recorderState, onError) }
        val onRecorderDismiss = remember(onDismiss) { RecorderDismissAction(recorderState, onDismiss) }
        RecordingControlsArea(
            Modifier.fillMaxSize().weight(1f),
            uiState,
            permissionSheetOpen,
            cameraError,
            recorderState,
            config,
            flowConfig,
            pendingCapture,
            isProcessing.value,
            content,
            onRecorderError,
            onRecorderDismiss
        )
    }
}
