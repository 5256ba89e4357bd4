package app.capture

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recording
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.core.content.ContextCompat
import app.camera.permission.FaceDetectionResult
import app.camera.permission.RecordingState
import app.signature.settings.LocalSignatureHandler
import app.signature.settings.SignatureHandler
import kotlin.coroutines.suspendCoroutine

/**
 * The video signature's camera: binds the front camera's preview, the frame analysis and the signature's video
 * capture to the screen's lifecycle, keeps the latest analysed frame, and tells the screen whether a recording runs.
 */
class CaptureController(private val signatureHandler: SignatureHandler?) {
    /** The latest analysed frame's faces. */
    val lastFrame: MutableState<FaceDetectionResult?> = mutableStateOf(null)

    /** Binds the use cases (the preview once its surface is there); null when the camera can't be opened. */
    suspend fun bindCamera(
        context: Context,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        imageAnalysis: ImageAnalysis,
        surfaceProvider: Preview.SurfaceProvider?,
        rotation: Int?
    ): Camera? = runCatching {
        val future = ProcessCameraProvider.getInstance(context)
        val provider = suspendCoroutine { continuation ->
            future.addListener({ continuation.resumeWith(runCatching { future.get() }) }, ContextCompat.getMainExecutor(context))
        }
        val videoCapture = signatureHandler?.videoCapture
        rotation?.let {
            imageAnalysis.targetRotation = it
            videoCapture?.targetRotation = it
        }
        val preview = surfaceProvider?.let { Preview.Builder().build().apply { setSurfaceProvider(it) } }
        provider.unbindAll()
        provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, *listOfNotNull(preview, imageAnalysis, videoCapture).toTypedArray())
    }.getOrNull()

    fun onFrameAnalyzed(result: FaceDetectionResult) {
        lastFrame.value = result
    }

    /** For each step of [captureState]: keeps [isRecording] on whether [recording] runs, until the step changes. */
    suspend fun onStepChanged(
        captureState: RecordingState.Recording,
        recording: MutableState<Recording?>,
        context: Context,
        rotation: Int?,
        isRecording: MutableState<Boolean>,
        onError: (Throwable) -> Unit
    ) {
        rotation?.let { signatureHandler?.videoCapture?.targetRotation = it }
        snapshotFlow { recording.value != null }.collect { isRecording.value = it }
    }
}

@Composable
fun rememberCaptureController(): CaptureController {
    val signatureHandler = LocalSignatureHandler.current
    return remember(signatureHandler) { CaptureController(signatureHandler) }
}
