package app.camera.permission

import android.Manifest
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.files2.FeaMetadata
import app.flows.item.ObbeVioSignature
import app.flows.item.SignatureLimitsModel
import app.media3.MediaFileMetadata
import app.media3.hashFile
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import app.ui.components2.SheetScaffold
import app.ui.components2.TextField
import app.ui.components2.errorPage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.io.File
import kotlinx.coroutines.launch

/**
 * The video signature's recording screen: the signer's names, the camera and microphone
 * permissions, the terms when the signature asks for them, then a video of the signer reading the
 * challenge text, recorded with CameraX on [FeaViewModel]. A confirmed video is handed to
 * [onVideoCaptured], then [onCancel] leaves the screen; [onClose] goes back without one.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun showPermissionScreen(
    onVideoCaptured: (FeaMetadata) -> Unit,
    onClose: () -> Unit,
    onCancel: () -> Unit,
    videoSignatureInfo: ObbeVioSignature.VideoSignature,
    limits: SignatureLimitsModel,
    viewModel: FeaViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val firstName = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    var error by remember { mutableStateOf<Throwable?>(null) }
    // The challenge is asked for only once both permissions are held.
    val permissions = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    ) { results ->
        if (results.values.all { it }) viewModel.sendOtp(context, firstName.value, lastName.value, videoSignatureInfo)
    }
    val submit = SubmitNameAction(permissions, viewModel, context, videoSignatureInfo, firstName, lastName)
    error?.let {
        errorPage(error = it, onDismiss = onClose)
        return
    }
    SheetScaffold(title = stringResource(R.string.fea), onClose = onClose) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            when (val status = uiState.status) {
                RecordingState.Introduction -> {
                    TextField(value = firstName.value, label = stringResource(R.string.tw__first_name)) { firstName.value = it }
                    TextField(value = lastName.value, label = stringResource(R.string.tw__last_name)) { lastName.value = it }
                    uiState.feaCreditsCost?.let { Text(stringResource(R.string.fea_credits_cost, it)) }
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.continue_button_text),
                        enabled = firstName.value.isNotBlank() && lastName.value.isNotBlank()
                    ) { submit(firstName.value, lastName.value) }
                }
                RecordingState.Loading -> CircularProgressIndicator()
                is RecordingState.Recording -> if (!status.termsAccepted) {
                    // Terms to accept before recording (only a "fea_terms" signature has them).
                    TwoLabelColumnContent(status.terms)
                    PrimaryButton(Modifier.fillMaxWidth(), text = status.terms.cta) {
                        viewModel.state.value = status.copy(termsAccepted = true)
                    }
                } else {
                    Text(stringResource(R.string.fea_read_aloud), style = MaterialTheme.typography.bodyLarge)
                    Text(status.prompt, style = MaterialTheme.typography.headlineSmall)
                    VideoRecorder(Modifier.weight(1f), viewModel, status, limits) { error = it }
                }
                is RecordingState.Preview -> {
                    Text(status.prompt, Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
                    SecondaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_retake)) {
                        viewModel.state.value = RecordingState.Recording(
                            status.firstName, status.lastName, false, true,
                            videoSignatureInfo.terms, status.otp, status.prompt
                        )
                    }
                    PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.confirm)) {
                        onVideoCaptured(
                            FeaMetadata(status.otp, status.mediaFileMetadata, status.firstName, status.lastName, status.prompt)
                        )
                        onCancel()
                    }
                }
            }
        }
    }
}

/**
 * The front camera's preview and the record/stop button. Recording stops by itself at
 * [SignatureLimitsModel.maxDuration] seconds and can be stopped by hand after minDuration; the
 * finished file, its hash and the NTP time of the start become the state's preview.
 */
@Composable
private fun VideoRecorder(
    modifier: Modifier,
    viewModel: FeaViewModel,
    status: RecordingState.Recording,
    limits: SignatureLimitsModel,
    onError: (Throwable) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val videoCapture = remember { VideoCapture.withOutput(Recorder.Builder().build()) }
    var recording by remember { mutableStateOf<Recording?>(null) }
    var recordedSeconds by remember { mutableLongStateOf(0L) }
    // A device without a usable front camera says so in place of the preview.
    var cameraError by remember { mutableStateOf<Throwable?>(null) }
    if (cameraError != null) {
        Text(stringResource(R.string.fea_camera_unavailable), modifier, color = MaterialTheme.colorScheme.error)
        return
    }
    VideoCapturePreview(modifier.fillMaxWidth(), CameraSelector.DEFAULT_FRONT_CAMERA, videoCapture) { cameraError = it }
    val current = recording
    if (current == null) {
        PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_record)) {
            val file = File(context.cacheDir, "fea-${System.currentTimeMillis()}.mp4")
            val startedAt = viewModel.ntpClock.now()
            val options = FileOutputOptions.Builder(file).setDurationLimitMillis(limits.maxDuration * 1000).build()
            viewModel.state.value = status.copy(started = true)
            recording = videoCapture.output.prepareRecording(context, options).withAudioEnabled()
                .start(ContextCompat.getMainExecutor(context)) { event ->
                    recordedSeconds = event.recordingStats.recordedDurationNanos / 1_000_000_000L
                    if (event is VideoRecordEvent.Finalize) {
                        recording = null
                        if (event.hasError() && event.error != VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) {
                            onError(event.cause ?: IllegalStateException("Video recording failed: ${event.error}"))
                        } else scope.launch {
                            val uri = Uri.fromFile(file)
                            viewModel.state.value = RecordingState.Preview(
                                status.firstName, status.lastName,
                                MediaFileMetadata(uri, context.contentResolver.hashFile(uri), startedAt),
                                status.otp, status.prompt
                            )
                        }
                    }
                }
        }
    } else {
        PrimaryButton(
            Modifier.fillMaxWidth(),
            text = stringResource(R.string.fea_stop),
            enabled = recordedSeconds >= limits.minDuration
        ) { current.stop() }
    }
}

/** The camera's preview with [videoCapture] bound to it; a camera that can't be opened goes to [onError]. */
@Composable
fun VideoCapturePreview(modifier: Modifier, camera: CameraSelector, videoCapture: VideoCapture<Recorder>, onError: (Throwable) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    AndroidView(modifier = modifier, factory = { ctx ->
        PreviewView(ctx).also { view ->
            runCatching {
                val future = ProcessCameraProvider.getInstance(ctx)
                future.addListener({
                    runCatching {
                        val preview = Preview.Builder().build().also { it.surfaceProvider = view.surfaceProvider }
                        future.get().unbindAll()
                        future.get().bindToLifecycle(lifecycleOwner, camera, preview, videoCapture)
                    }.onFailure(onError)
                }, ContextCompat.getMainExecutor(ctx))
            }.onFailure(onError)
        }
    })
}
