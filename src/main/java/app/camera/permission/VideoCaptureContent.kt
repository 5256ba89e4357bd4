/*
 * Composable wrapper that holds every argument for the camera preview screen and, when invoked,
 * forwards them unchanged to CameraPermissionScreen.showCameraPreview. Because the arguments are
 * fields, each invocation renders the preview with the same values and callbacks given at
 * construction. The state holders among them can still change between recompositions.
 */
package app.camera.permission

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.camera.video.ClosableResource
import app.camera.video.PickerOptions
import app.flows.item.SignatureLimitsModel
import app.flows.item.ObbeVioSignature.VideoSignature
import app.util.MutableState2

class VideoCaptureContent(
    private val modifier: Modifier,
    private val previewSettings: RecordingState.Recording,
    private val isEnabled: MutableState2<Boolean>,
    private val faceDetection: MutableState2<FaceDetectionResult?>,
    private val recording: MutableState2<ClosableResource?>,
    private val frameCallback: VideoSignature,
    private val lensFacing: SignatureLimitsModel,
    private val useCases: MutableState2<PickerOptions?>,
    private val mirrored: Boolean,
    private val onDismiss: () -> Unit,
    private val onError: (Exception) -> Unit,
    private val onConfirm: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by name, so reordering parameters here cannot swap them.
        CameraPermissionScreen.showCameraPreview(
            modifier = modifier,
            previewSettings = previewSettings,
            isEnabled = isEnabled,
            faceDetection = faceDetection,
            recording = recording,
            frameCallback = frameCallback,
            lensFacing = lensFacing,
            useCases = useCases,
            mirrored = mirrored,
            onDismiss = onDismiss,
            onError = onError,
            onConfirm = onConfirm,
        )
    }
}
