/*
 * Starts a recording into a temporary MP4 file when the recording state says started and a video
 * capture is stored. It builds output options around the file and enables audio only if the
 * RECORD_AUDIO permission is granted. The recording is started with a RecordingEventListener on
 * the main thread executor. The returned handle is stored in activeRecording.
 */
package app.camera.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.util.Preconditions
import app.camera.video.ActiveRecording
import app.camera.video.ClosableResource
import app.camera.video.PickerMode
import app.camera.video.PickerOptions
import app.camera.video.PreparedRecording
import app.camera.video.RecordingConfig
import app.camera.video.TextConsumer
import app.util.MutableState2
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import java.io.File

private class StartRecordingCoroutine(
    private val scope: CoroutineScope,
    private val config: RecordingState.Recording,
    private val activeRecording: MutableState2<ClosableResource?>,
    private val context: Context,
    private val videoCaptureState: MutableState2<ActiveRecording<RecordingConfig>?>,
    private val logger: Logger2,
    private val recordingEventState: MutableState2<PickerOptions?>,
    private val onFinished: (Uri) -> Unit
) {
    fun invokeSuspend() {
        if (config.started) {
            videoCaptureState.value?.let { currentVideoCapture ->
                val file: File = kotlin.runCatching {
                    File.createTempFile("fea-", ".mp4")
                }.getOrElse { throwable ->
                    logger.warn("Failed to create temporary file", throwable)
                    // If the temp file cannot be created, the failure is logged and recording goes
                    // ahead with this path instead of stopping.
                    File("/dev/null")
                }
                val modeBuilder: PickerMode.Builder = PickerMode.Builder()
                modeBuilder.applyDefaults()
                modeBuilder.applyLimits()
                Preconditions.checkNotNull(file, "File can't be null.")
                modeBuilder.file = file
                val outputConfig: TextConsumer = TextConsumer(modeBuilder.build())
                val pendingRecording: PreparedRecording =
                    PreparedRecording(context, currentVideoCapture.output, outputConfig)
                // Without the permission, the recording starts without audio rather than failing.
                if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    pendingRecording.withAudioEnabled()
                }
                val listener = RecordingEventListener(logger, recordingEventState, onFinished)
                // Events are delivered on the main executor, so recordingEventState and onFinished
                // are updated from the main thread.
                activeRecording.value = pendingRecording.start(ContextCompat.getMainExecutor(context), listener)
            }
        }
    }
}
