package download

import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.R
import app.camera.permission.VideoCapturePreview
import app.files2.FileData
import app.flows.item.FormItem
import app.media2.getFrameTimestamps
import app.media3.hashFile
import app.progress.VideoAcquisitionData
import app.progress.VideoTrimScreen
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import java.io.File
import kotlinx.coroutines.launch
import ntp.NTPDateTime

/**
 * The video field (FormItem.DateItem is the template's video input): records one video with the
 * back camera (CameraX, as the video signature's recorder does), keeps it in the app's files as the
 * field's answer with its hash, the NTP time of the start and its frame times, and shows or removes it.
 */
@Composable
fun DocumentDownloadContent(
    form: FormItem.DateItem,
    data: VideoAcquisitionData,
    onDataChange: (VideoAcquisitionData) -> Unit,
    ntpNow: () -> NTPDateTime
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(form.title, style = MaterialTheme.typography.titleMedium)
        form.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        val video = data.video
        if (video != null) {
            // The recorded video: its frames for the report are chosen here, or it is removed.
            VideoTrimScreen(
                videoPath = File(context.filesDir, video.relativeFilePath).toPath(),
                videoFrames = data.framesElapsedDuration,
                onVideoRemove = {
                    File(context.filesDir, video.relativeFilePath).delete()
                    onDataChange(data.copy(video = null, framesElapsedDuration = emptyList()))
                },
                onFramesChanged = { frames -> onDataChange(data.copy(framesElapsedDuration = frames)) }
            )
            return@Column
        }
        val videoCapture = remember { VideoCapture.withOutput(Recorder.Builder().build()) }
        var recording by remember { mutableStateOf<Recording?>(null) }
        // A device without a usable camera (Robolectric's included) says so in place of the preview.
        var cameraError by remember { mutableStateOf<Throwable?>(null) }
        if (cameraError != null) {
            Text(stringResource(R.string.fea_camera_unavailable), color = MaterialTheme.colorScheme.error)
            return@Column
        }
        VideoCapturePreview(Modifier.fillMaxWidth().height(240.dp), CameraSelector.DEFAULT_BACK_CAMERA, videoCapture) { cameraError = it }
        val current = recording
        if (current != null) {
            PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_stop)) { current.stop() }
            return@Column
        }
        PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_record)) {
            val relativePath = "videos/${form.id}-${System.currentTimeMillis()}.mp4"
            val file = File(context.filesDir, relativePath).also { it.parentFile?.mkdirs() }
            val startedAt = ntpNow()
            recording = runCatching {
                videoCapture.output.prepareRecording(context, FileOutputOptions.Builder(file).build()).withAudioEnabled()
                    .start(ContextCompat.getMainExecutor(context)) { event ->
                        if (event !is VideoRecordEvent.Finalize) return@start
                        recording = null
                        if (event.hasError()) cameraError = event.cause ?: IllegalStateException("Video recording failed: ${event.error}")
                        else scope.launch {
                            val hash = context.contentResolver.hashFile(Uri.fromFile(file)).toString()
                            onDataChange(data.copy(
                                video = FileData(relativePath, FileData.RootDirectory.Files, hash, startedAt),
                                framesElapsedDuration = getFrameTimestamps(file.toPath())
                            ))
                        }
                    }
            }.onFailure { cameraError = it }.getOrNull()
        }
    }
}
