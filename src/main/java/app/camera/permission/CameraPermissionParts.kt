package app.camera.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect as AndroidRect
import android.net.Uri
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.R
import app.media.CapturedMedia
import app.media3.hashFile
import app.signature.settings.SignatureHandler
import app.ui.components.PrimaryButton
import app.ui.resolution.ResolutionTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ntp.NTPDateTime
import android.media.MediaMetadataRetriever
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** CameraPermissionScreen's names for the video signature's view model, its state and its steps. */
typealias CameraPermissionViewModel = FeaViewModel
typealias CameraPermissionUiState = FeaViewState

object CameraPermissionStatus {
    typealias Idle = RecordingState.Introduction
    typealias Loading = RecordingState.Loading
    typealias Capture = RecordingState.Recording
    typealias Result = RecordingState.Preview
}

val FeaViewState.firstName: String
    get() = when (val s = status) {
        is RecordingState.Recording -> s.firstName
        is RecordingState.Preview -> s.firstName
        else -> ""
    }

val FeaViewState.lastName: String
    get() = when (val s = status) {
        is RecordingState.Recording -> s.lastName
        is RecordingState.Preview -> s.lastName
        else -> ""
    }

val FeaViewState.creditsCount: Int? get() = feaCreditsCost

/** The capture's step: 0 while the terms are to be agreed, 1 once they are and the video may be recorded. */
val RecordingState.Recording.step: Int get() = if (started) 1 else 0

/** The longest video of the signature on screen, in seconds (its settings' max duration). */
internal var signatureMaxDurationSeconds = 0L

val RecordingState.Recording.durationSeconds: Long get() = signatureMaxDurationSeconds

/** The colour that marks a face found in the frame. */
internal val ResolutionTheme.accent: Color get() = btnBg

/**
 * Records the signature's video on [SignatureHandler.videoCapture]: a tap starts it (with sound only when the
 * microphone is allowed; it ends by itself at the settings' max duration), the next stops it. The finished file, its
 * hash and the NTP time of its start go to [onMediaCaptured].
 */
class VideoCaptureHandler(
    private val scope: CoroutineScope,
    private val getNtpDateTime: () -> NTPDateTime,
    private val context: Context,
    private val onMediaCaptured: (CapturedMedia) -> Unit
) {
    fun capture(signatureHandler: SignatureHandler, recording: MutableState<Recording?>) {
        recording.value?.let {
            it.stop()
            return
        }
        val file = File(context.cacheDir, "fea-${System.currentTimeMillis()}.mp4")
        val startedAt = getNtpDateTime()
        val options = FileOutputOptions.Builder(file).setDurationLimitMillis(signatureHandler.limits.maxDuration * 1000).build()
        val pending = signatureHandler.videoCapture.output.prepareRecording(context, options)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pending.withAudioEnabled()
        }
        recording.value = pending.start(ContextCompat.getMainExecutor(context)) { event ->
            if (event is VideoRecordEvent.Finalize) {
                recording.value = null
                if (!event.hasError() || event.error == VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) scope.launch {
                    val uri = Uri.fromFile(file)
                    onMediaCaptured(CapturedMedia(uri, context.contentResolver.hashFile(uri), startedAt))
                }
            }
        }
    }
}

/**
 * Below the camera: the challenge to read aloud, then Record; while recording, the seconds left and Stop, enabled
 * once the settings' min duration is recorded. Both buttons go to [onRetry].
 */
@Composable
fun CaptureControls(
    isRecording: Boolean,
    remainingSeconds: Long,
    signatureHandler: SignatureHandler,
    onRecord: () -> Unit,
    onRetake: () -> Unit,
    onRetry: () -> Unit
) {
    var elapsed by remember { mutableLongStateOf(0L) }
    LaunchedEffect(isRecording) {
        elapsed = 0L
        while (isRecording) {
            delay(1000)
            elapsed++
        }
    }
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.fea_read_aloud), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        Text(signatureHandler.prompt.orEmpty(), textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
        if (isRecording) {
            Text(stringResource(R.string.fea_seconds_left, (remainingSeconds - elapsed).coerceAtLeast(0)))
            PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_stop), enabled = elapsed >= signatureHandler.limits.minDuration, onClick = onRetry)
        } else {
            PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_record), onClick = onRetry)
        }
    }
}

/** The faces found in an analysed frame of [imageWidth] x [imageHeight]. */
data class FaceDetectionResult(val faces: List<AndroidRect>, val imageWidth: Int, val imageHeight: Int)

/**
 * The camera frames' analyzer: each frame's result goes to [onResult], the first face's bounds (or null) to
 * [onFaceBounds]. No face detector is in the build (see the README), so a frame shows no face.
 */
class FrameAnalyzer(
    private val onFaceBounds: (Rect?) -> Unit,
    private val onResult: (FaceDetectionResult) -> Unit
) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val result = FaceDetectionResult(emptyList(), image.width, image.height)
        image.close()
        onFaceBounds(result.faces.firstOrNull()?.let { Rect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat()) })
        onResult(result)
    }
}

/** The recorded video to review (its first frame) above its explanation, then record again or Confirm. */
@Composable
fun SignatureResultContent(
    modifier: Modifier,
    result: CameraPermissionStatus.Result,
    onRetry: () -> Unit,
    onSubmit: (CapturedMedia, String, String, String, String) -> Unit
) {
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The video's first frame (a player's frame loop would keep the screen from ever being idle).
        val context = LocalContext.current
        val uri = result.mediaFileMetadata.fileUri
        val frame by produceState<ImageBitmap?>(null, uri) {
            value = withContext(Dispatchers.IO) {
                runCatching {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(context, uri)
                        retriever.getFrameAtTime(0)?.asImageBitmap()
                    } finally {
                        retriever.release()
                    }
                }.getOrNull()
            }
        }
        Box(Modifier.fillMaxWidth().weight(1f).background(Color.Black)) {
            frame?.let { Image(it, contentDescription = null, modifier = Modifier.fillMaxSize()) }
        }
        TextButton(onClick = onRetry, modifier = Modifier.padding(horizontal = 16.dp)) { Text(stringResource(R.string.fea_retake)) }
        Text(stringResource(2131886731), Modifier.padding(horizontal = 16.dp), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleSmall)
        PrimaryButton(Modifier.padding(16.dp).fillMaxWidth(), text = stringResource(2131886730)) {
            onSubmit(result.mediaFileMetadata, result.otp, result.firstName, result.lastName, result.prompt)
        }
    }
}
