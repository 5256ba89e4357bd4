/*
 * Runs the video field's camera: each lens's qualities are loaded, the chosen one is bound with
 * the preview as a Recorder, and a tap on the record control starts or stops a Recording whose
 * events are written into the caller's shared event state. That shared state drives the elapsed
 * mm:ss text, the stop once a quality's time is up, and the button states. The Finalize event
 * clears the recording, and an error-free clip is hashed off the main thread and handed on with
 * the NTP time taken before recording began. CameraScreen fills in defaults for
 * QualitySelectionScreen, and MultiplePermissionsRationale forwards its arguments unchanged.
 */
package app.camera.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.UseCase
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.barcode.CameraPreview
import app.barcode.awaitProvider
import app.media3.MediaFileMetadata
import app.media3.hashFile
import app.orientation.trackDeviceOrientation
import app.ui.resolution.ResolutionTheme
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.error
import ntp.NTPDateTime

/**
 * The video field's camera, as MediaDialogContent calls it: QualitySelectionScreen with its defaults where the
 * caller gives null.
 */
@Composable
fun CameraScreen(
    modifier: Modifier?,
    cameraSelector: CameraSelector,
    onVideoCreated: (MediaFileMetadata) -> Unit,
    onRecordEvent: ((VideoRecordEvent) -> Unit)?,
    onSwitchCamera: () -> Unit,
    onRecordingStarted: () -> NTPDateTime,
    quality: MutableState<Quality?>,
    showQualities: MutableState<Boolean>,
    recordEvent: MutableState<VideoRecordEvent?>,
    elapsedText: MutableState<String?>,
) = QualitySelectionScreen(
    modifier ?: Modifier, cameraSelector, onVideoCreated, onRecordEvent ?: EmptyQualityCallback, onSwitchCamera,
    onRecordingStarted, quality, showQualities, recordEvent, elapsedText,
)

/** MultiplePermissionsRationale by the parameter names the video camera gives it. */
@Composable
fun MultiplePermissionsRationale(
    modifier: Modifier,
    permissions: List<String>,
    rationaleTitle: String,
    rationaleText: String,
    icon: Painter,
    content: @Composable () -> Unit,
) = app.permission.rationale.MultiplePermissionsRationale(modifier, permissions, rationaleTitle, rationaleText, icon, content)

/** The record button's accent colour. */
val ResolutionTheme.accent get() = btnBg

/**
 * A single shared holder for the filled Stop icon.
 */
object StopIcons { val Stop = Icons.Filled.Stop }
object FlashlightIcons { val Icon = Icons.Filled.FiberManualRecord }

/**
 * The video camera inside QualitySelectionScreen's permission check (its body is decompiled in CameraScreenContent and
 * its lambdas): the preview with pinch zoom and tap to focus, the best quality of each lens (or the one picked in the
 * quality list, opened while [showQualitySelectionDialog] holds), the record, torch and switch buttons, the elapsed
 * time in [elapsedTextState], a stop once the quality's time is up, and the clip, hashed, handed to [onQualitySelected]
 * with the time [onRecord] gives at the start.
 */
@SuppressLint("MissingPermission", "RestrictedApi")
@Composable
internal fun CameraRecordingContent(
    modifier: Modifier,
    outerRecordingStatus: MutableState<VideoRecordEvent?>,
    cameraController: CameraSelector,
    currentCameraQuality: MutableState<Quality?>,
    context: Context,
    logger: Logger2,
    elapsedTextState: MutableState<String?>,
    showQualitySelectionDialog: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onRecordEvent: (VideoRecordEvent) -> Unit,
    onRecord: () -> NTPDateTime,
    onQualitySelected: (MediaFileMetadata) -> Unit,
) {
    // Every read below follows the latest event in the caller's state, whether this composable's
    // recorder callback wrote it or the caller did.
    val recordEvent by remember { derivedStateOf { outerRecordingStatus.value } }
    Box(modifier = modifier) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val scope = rememberCoroutineScope()
        val preview = remember { mutableStateOf<UseCase?>(null) }
        val videoCapture = remember { mutableStateOf<VideoCapture<Recorder>?>(null) }
        // The handler is given the capture holder, not its value, so it sees each new recorder
        // that a rebind stores there.
        val rotationHandler = remember { SelectedIndexHandler(videoCapture) }
        trackDeviceOrientation(rotationHandler)
        // Set by each successful bind; read by zoom, focus, torch state and the flash check.
        val camera = remember { mutableStateOf<Camera?>(null) }

        // The qualities of each lens (1 back, 0 front), and the one each records in: the best until one is picked.
        val qualities = remember { mutableStateMapOf<Int, List<Quality>>() }
        val chosenQualities = remember { mutableStateMapOf<Int, Quality>() }
        // Keyed on Unit, so the qualities load once while this composable stays in composition.
        LaunchedEffect(Unit) { QualityLoader(context, qualities).load(this) }
        val resolver = remember { DefaultQualityResolver(qualities, chosenQualities) }
        // The key is a snapshot copy of the map, so resolve runs again whenever a lens's list
        // arrives or changes.
        LaunchedEffect(qualities.toMap()) { resolver.resolve() }
        // A selector without a lens filter gives -1, which has no entry, so quality is null and
        // nothing is bound. The derivation is rebuilt when the selector changes.
        val quality by remember(cameraController) { derivedStateOf { chosenQualities[cameraController.lensFacing ?: -1] } }
        // Publishes the lens's quality to the caller after each successful composition.
        SideEffect { currentCameraQuality.value = quality }

        // A recorder for the quality, bound with the preview; a new preview, lens or quality binds again.
        LaunchedEffect(preview.value, cameraController, quality) {
            val provider = awaitProvider(context)
            // Without a preview or a quality the effect ends here; because both are keys, it runs
            // again once they arrive.
            val previewUseCase = preview.value ?: return@LaunchedEffect
            val chosen = quality ?: return@LaunchedEffect
            try {
                // If the device can't record the chosen quality, CameraX tries lower qualities
                // first, then higher ones.
                val selector = QualitySelector.from(chosen, FallbackStrategy.lowerQualityOrHigherThan(chosen))
                val capture = VideoCapture.withOutput(Recorder.Builder().setQualitySelector(selector).build())
                // Stored before binding so the record control always prepares its recording on the
                // recorder bound last.
                videoCapture.value = capture
                // Clears the previous preview and recorder so that the new set binds on its own.
                provider.unbindAll()
                camera.value = provider.bindToLifecycle(lifecycleOwner, cameraController, previewUseCase, capture)
            } catch (e: Exception) {
                // Bind errors are logged, not rethrown, so nothing changes until a key changes.
                logger.error("Failed to bind camera use cases", e)
            }
        }

        Column {
            val meteringPointFactory = remember { mutableStateOf<MeteringPointFactory?>(null) }
            val recording = remember { mutableStateOf<Recording?>(null) }
            // Restarts collection for each new camera. CameraX reports the torch as 1 when it is
            // on and 0 when it is off; the value stays 0 until the first report.
            val torchState by produceState(0, camera.value) {
                val torch: LiveData<Int>? = camera.value?.cameraInfo?.torchState
                torch?.asFlow()?.collect { value = it }
            }
            // The preview reports its use case and metering point factory back, which starts
            // binding and enables tap to focus.
            CameraPreview(
                Modifier.weight(1f).fillMaxWidth()
                    .pointerInput("cameraZoom") {
                        // Kept across events, and across gestures too, so each pinch multiplies
                        // the last ratio asked for rather than the camera's reported one. For
                        // example, ratio 1.0 with zoom 1.5 gives 1.5, and a further 1.2 gives 1.8,
                        // clamped to the camera's range.
                        var ratio: Float? = null
                        detectTransformGestures { _, _, zoom, _ ->
                            val current = camera.value ?: return@detectTransformGestures
                            val state = current.cameraInfo.zoomState.value ?: return@detectTransformGestures
                            val next = ((ratio ?: state.zoomRatio) * zoom).coerceIn(state.minZoomRatio, state.maxZoomRatio)
                            ratio = next
                            current.cameraControl.setZoomRatio(next)
                        }
                    }
                    .pointerInput("cameraTap") {
                        // A tap is ignored until the preview has supplied a metering point
                        // factory.
                        detectTapGestures { offset ->
                            val point = meteringPointFactory.value?.createPoint(offset.x, offset.y) ?: return@detectTapGestures
                            // Auto-cancel is disabled, so focus and metering hold until the next
                            // tap.
                            camera.value?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).disableAutoCancel().build())
                        }
                    },
                onPreview = { preview.value = it },
                onMeteringPointFactory = { meteringPointFactory.value = it },
            )

            // mm:ss of the recording so far, none without a recording.
            LaunchedEffect(recordEvent) {
                // Every event carries recording stats. For example, 125 recorded seconds show as
                // "02:05"; a null event clears the text.
                elapsedTextState.value = recordEvent?.let {
                    val seconds = Duration.ofNanos(it.recordingStats.recordedDurationNanos).seconds
                    String.format("%02d:%02d", seconds / 60, seconds % 60)
                }
            }
            // A selector without a lens filter never opens the quality list.
            val lens = cameraController.lensFacing
            if (showQualitySelectionDialog.value && lens != null) {
                Dialog(onDismissRequest = { showQualitySelectionDialog.value = false }) {
                    Surface {
                        Column(Modifier.padding(8.dp)) {
                            qualities[lens].orEmpty().forEach { option ->
                                Row(
                                    Modifier.fillMaxWidth().clickable {
                                        // Picking changes the derived quality, which rebinds a new
                                        // recorder with that quality.
                                        chosenQualities[lens] = option
                                        showQualitySelectionDialog.value = false
                                    }.padding(12.dp),
                                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Image(painterResource(option.getQualityIconRes()), null, Modifier.size(24.dp))
                                    Text(getQualityLabel(option))
                                }
                            }
                        }
                    }
                }
            }
            // Each quality records at most its time (SD without a limit): past it the recording stops.
            val limit = quality?.let { getQualityDuration(it).inWholeNanoseconds } ?: 0L
            // Only Status events count. Start and Finalize give 0, so expired turns false again
            // after a stop.
            val elapsed = (recordEvent as? VideoRecordEvent.Status)?.recordingStats?.recordedDurationNanos ?: 0L
            // A limit of 0 means no limit. For example, a 60 s limit is 60,000,000,000 ns, and a
            // Status at 60.5 s sets expired.
            val expired = limit > 0L && elapsed > limit
            LaunchedEffect(expired) {
                // Keyed on the flag, so stop is called once when expired turns true, not on every
                // Status.
                if (expired) recording.value?.stop()
            }
            Column(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val info = camera.value?.cameraInfo
                // The flash check is shown only for the back lens.
                val hasFlash = info?.hasFlashUnit() == true && info.lensFacing == CameraSelector.LENS_FACING_BACK
                // Active from the first event until Finalize. Finished from Finalize until the
                // next recording's first event, or until an error resets the state to null.
                val isActive = recordEvent != null && recordEvent !is VideoRecordEvent.Finalize
                val isFinished = recordEvent is VideoRecordEvent.Finalize
                // onDismiss toggles recording. showFront gets the flash check, showBack gets
                // whether the torch is on, enabledFront gets finished and enabledBack gets active.
                // onClose flips the torch, and onSelect is the caller's onDismiss.
                QualitySelectionDialog(
                    onDismiss = {
                        val active = recording.value
                        val capture = videoCapture.value
                        if (active != null) {
                            // Stopping only requests the end; the later Finalize event clears the
                            // recording.
                            active.stop()
                        } else if (capture != null) {
                            // Taken before the file is prepared, so the clip's time marks the tap,
                            // not the first frame.
                            val startedAt = onRecord()
                            // Gives each clip its own name in the cache directory.
                            val file = File.createTempFile("video-", ".mp4", context.cacheDir)
                            val pending = capture.output.prepareRecording(context, FileOutputOptions.Builder(file).build())
                            // Sound is recorded only when the microphone is allowed; otherwise the
                            // clip is video only.
                            val audio = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            // Callbacks run on the main executor, so the state writes below happen
                            // on the main thread.
                            recording.value = (if (audio) pending.withAudioEnabled() else pending).start(ContextCompat.getMainExecutor(context)) { event ->
                                outerRecordingStatus.value = event
                                onRecordEvent(event)
                                if (event is VideoRecordEvent.Finalize) {
                                    // Cleared so the next tap starts a new recording instead of
                                    // stopping one.
                                    recording.value = null
                                    if (event.hasError()) {
                                        logger.error("Video recording failed: ${event.error}", event.cause as? Exception)
                                        // Clearing the event hides the elapsed text and sets both
                                        // active and finished to false.
                                        outerRecordingStatus.value = null
                                    } else scope.launch {
                                        val uri = Uri.fromFile(file)
                                        // Hashing reads the whole file, so it runs on the IO
                                        // dispatcher.
                                        val hash = withContext(Dispatchers.IO) { context.contentResolver.hashFile(uri) }
                                        // The clip's metadata carries the start time captured when
                                        // the recording was set up.
                                        onQualitySelected(MediaFileMetadata(uri, hash, startedAt))
                                    }
                                }
                            }
                        }
                    },
                    onSelect = onDismiss,
                    showFront = hasFlash,
                    showBack = torchState == 1,
                    enabledFront = isFinished,
                    enabledBack = isActive,
                    onClose = { camera.value?.cameraControl?.enableTorch(torchState != 1) },
                )
            }
        }
    }
}
