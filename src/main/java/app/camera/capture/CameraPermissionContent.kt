/*
 * Shows a CameraX preview with tap-to-focus, binds it to the lifecycle together with a 16:9
 * ImageCapture use case, and runs a photo capture from the toggle's capture action. Data moves
 * through state holders: CameraPreview reports the preview use case and metering factory, the bind
 * effect restarts on the preview, lens or capture use case and fills the camera state, and a new
 * camera yields new zoom presets that the zoom effect applies. A capture runs only once a camera
 * exists, snapshots it, launches PhotoCaptureTask in the composition's coroutine scope, and clears
 * the capturing flag when that coroutine ends.
 */
package app.camera.capture

import android.Manifest
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.UseCase
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import app.barcode.CameraPreview
import app.media3.MediaFileMetadata
import app.orientation.trackDeviceOrientation as TrackDeviceOrientation
import app.tabs.TLoggerComposables
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.coroutines.launch
import kotlin.math.min

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraPermissionContent(
    modifier: Modifier,
    enabled: Boolean,
    cameraSelector: CameraSelector,
    targetRotation: Int,
    onCapture: (MediaFileMetadata, MediaFileMetadata?) -> Unit,
    onCancel: () -> Unit,
    onSwitchCamera: () -> Unit,
    onCaptureStarted: () -> ntp.NTPDateTime,
) {
    val context = LocalContext.current
    val analyticsLogger = TLoggerComposables.currentTLogger()
    // Passed to CameraPreview while a capture runs; it is set only for enabled captures but always
    // cleared on completion.
    val isCapturing = remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // Stays null until CameraPreview reports its use case, and each new value restarts the
        // bind effect.
        val preview = remember { mutableStateOf<UseCase?>(null) }
        // Remembered without keys, so the same ImageCapture instance survives recompositions and
        // only a new assignment would restart the bind effect.
        val imageCapture = remember {
            mutableStateOf(
                ImageCapture.Builder()
                    .setFlashMode(targetRotation)
                    .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                    .build()
            )
        }

        // Keep the capture rotation in line with the device orientation
        TrackDeviceOrientation { rotation ->
            imageCapture.value.targetRotation = rotation
        }

        // Stays null until binding succeeds, so every reader below falls back when it is null.
        val camera = remember { mutableStateOf<Camera?>(null) }

        // Rebind whenever the preview, the lens or the capture use case changes
        LaunchedEffect(preview.value, cameraSelector, imageCapture.value) {
            // Receives the state holders rather than their values.
            bindCameraUseCases(
                context,
                lifecycleOwner,
                cameraSelector,
                analyticsLogger,
                preview,
                imageCapture, camera,
            )
        }

        LaunchedEffect(targetRotation) {
            imageCapture.value.flashMode = targetRotation
        }

        // Zoom presets: the ultra-wide ratio and 1x when the lens goes below 1x, otherwise 1x and at most 2x
        val zoomRange = remember(camera.value) {
            // The zoom state's value can be null, so the defaults give presets of 1x and 2x.
            val zoomState = camera.value?.cameraInfo?.zoomState?.value
            val minZoomRatio = zoomState?.minZoomRatio ?: 1.0f
            val maxZoomRatio = zoomState?.maxZoomRatio ?: 2.0f
            // For example, a lens reporting 0.5 to 10 gives [0.5, 1.0], one reporting 1.0 to 8.0
            // gives [1.0, 2.0], and one reporting 1.0 to 1.5 gives [1.0, 1.5].
            mutableStateOf(
                if (minZoomRatio < 1.0f) {
                    listOf(minZoomRatio, 1.0f)
                } else {
                    listOf(1.0f, min(maxZoomRatio, 2.0f))
                }
            )
        }

        LaunchedEffect(zoomRange.value) {
            // This runs again whenever a rebind yields a new camera. It starts on the second
            // preset; the capture takes its wider shot at the first.
            camera.value?.cameraControl?.setZoomRatio(zoomRange.value.last())
        }

        Column {
            // Taps that arrive before CameraPreview supplies a factory are ignored by the early
            // return below.
            val meteringPointFactory = remember { mutableStateOf<MeteringPointFactory?>(null) }

            CameraPreview(
                Modifier
                    .weight(1.0f)
                    .fillMaxWidth()
                    .pointerInput("cameraTap") {
                        // Tap to focus
                        detectTapGestures { offset ->
                            val factory = meteringPointFactory.value ?: return@detectTapGestures
                            // The offset is in the preview's own pixel coordinates, and the
                            // factory maps it to a metering point for the camera.
                            val point = factory.createPoint(offset.x, offset.y)
                            camera.value?.cameraControl?.startFocusAndMetering(
                                FocusMeteringAction.Builder(point).build()
                            )
                        }
                    },
                isCapturing.value,
                onPreview = { preview.value = it },
                onMeteringPointFactory = { meteringPointFactory.value = it },
            )

            // Only the permission state is remembered and handed to the capture task, and nothing
            // here asks the user for it.
            val locationPermissions = rememberMultiplePermissionsState(
                listOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            )

            // Reading camera.value here recomposes this part once a camera is bound, and the check
            // is false until then.
            val hasFlashUnit = camera.value?.cameraInfo?.hasFlashUnit() ?: false
            // Flash is offered only when the selector equals the default back camera and that
            // camera has a flash unit.
            val isBackCamera = cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA

            FlashToggle(
                Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                {
                    // The camera is read once so the launched task keeps using the camera from the
                    // moment of the tap even if a rebind replaces it.
                    val currentCamera = camera.value
                    if (currentCamera != null) {
                        // A disabled capture still launches the task with enabled false but leaves
                        // the preview's capturing flag off.
                        if (enabled) {
                            isCapturing.value = true
                        }
                        coroutineScope.launch {
                            PhotoCaptureTask(
                                enabled,
                                currentCamera,
                                imageCapture,
                                onCaptureStarted,
                                locationPermissions,
                                context,
                                zoomRange,
                                onCapture,
                                analyticsLogger,
                            ).capture()
                        }.invokeOnCompletion {
                            // Runs whether the coroutine finishes, fails or is cancelled, for
                            // example when the scope is cancelled as this content leaves the
                            // composition.
                            isCapturing.value = false
                        }
                    }
                },
                onCancel,
                hasFlashUnit && isBackCamera,
                targetRotation,
                onSwitchCamera,
            )
        }
    }
}
