/*
 * Builds the capture screen as a composable object: a preview with gesture handlers, a
 * quality-loading pipeline, camera binding, a recording-expiry check and a control dialog. Two
 * loaders run in sequence. QualityLoader is handed qualities, and DefaultQualityResolver derives
 * defaultQualities from it. ZoomValueLookup turns those entries into the zoom value, which is
 * published to zoomValueState and, together with the capture data and controller, keys the
 * BindVideoUseCases effect. cameraInfo is handed to that effect and read by the gestures, the mode
 * collector, the toggle and the start action. cameraResult is observed through
 * captureStateHandler, whose value drives the label updater, the expiry check and the dialog
 * flags.
 */
package app.camera.ui

import D.G0_2
import D.k_2
import D.s_2
import U.D0_2
import U.w_2
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import logging.Logger2
import orientation.TrackDeviceOrientation
import overlay.ProgressOverlay
import app.barcode.CameraPreview

/**
 * Implements a composable function type, so an instance can be passed wherever a composable lambda
 * is expected; the state it shares is either passed in or remembered inside invoke.
 */
internal class CameraScreenContent(
    private val modifier: Modifier,
    private val cameraResult: MutableState<D0_2?>,
    private val cameraController: s_2,
    private val zoomValueState: MutableState<w_2?>,
    private val context: Context,
    private val callbacks: Logger2,
    private val labelState: MutableState<String>,
    private val tapEnabled: MutableState<Boolean>,
    private val onClose: () -> Unit,
    private val callbackHandler: AccountType,
    private val zoomContent: () -> Unit,
    private val tapContent: (Any?) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Remembered once, so every read of captureStateHandler.value below observes cameraResult
        // and recomposes only when the derived value changes.
        val captureStateHandler = remember {
            derivedStateOf(CameraStateLambda(cameraResult))
        }
        Box(modifier = modifier) {
            val lifecycleOwner = LocalLifecycleOwner.current
            val scope = rememberCoroutineScope()

            // currentCaptureData is handed to ValueForwarder and to BindVideoUseCases, and its
            // value keys the binding effect, so a new value re-runs binding.
            val currentCaptureData = remember { mutableStateOf<G0_2?>(null) }
            // currentOrn is shared by SelectedIndexHandler, BindVideoUseCases and
            // StartPreparationFunction, so all three see the same orientation value.
            val currentOrn = remember { mutableStateOf<Int?>(null) }
            val selectedIndexHandler =
                remember {
                    SelectedIndexHandler(
                        currentOrn
                    )
                }
            TrackDeviceOrientation(selectedIndexHandler)

            val cameraInfo = remember { mutableStateOf<k_2?>(null) }

            val qualities = remember { mutableStateMapOf<Int, w_2>() }
            val defaultQualities = remember { mutableStateMapOf<Int, w_2>() }

            val qualitiesLoader =
                QualityLoader(context, qualities)
            // Keyed on Unit, so loading runs once per entry into composition and is not restarted
            // by recomposition.
            LaunchedEffect(Unit, qualitiesLoader)
            val defaultQualitiesLoader = remember {
                DefaultQualityResolver(qualities, defaultQualities)
            }
            // toMap copies the entries and maps compare by content, so the resolver restarts
            // whenever an entry of qualities is added, removed or replaced.
            LaunchedEffect(qualities.toMap(), defaultQualitiesLoader)

            // Rebuilt when cameraController changes; otherwise derivedStateOf recomputes when the
            // defaultQualities entries it reads change.
            val lookup = remember(cameraController) {
                derivedStateOf(ZoomValueLookup(defaultQualities, cameraController))
            }
            val zoomValue = lookup.value
            // Written on every recomposition so holders of zoomValueState see the current lookup
            // result, including null when no entry matches.
            zoomValueState.value = zoomValue
            val data = currentCaptureData.value
            // Restarts binding whenever the capture data, controller or zoom value changes; the
            // previous coroutine is cancelled first.
            LaunchedEffect(
                data,
                cameraController,
                zoomValue,
                BindVideoUseCases(
                    context = context,
                    zoomValue = zoomValue,
                    lifecycleOwner = lifecycleOwner,
                    cameraController = cameraController,
                    callbacks = callbacks,
                    currentCameraData = currentCaptureData,
                    currentOrn = currentOrn,
                    cameraInfo = cameraInfo
                )
            )

            Column(modifier = Modifier) {
                val currentCameraData = remember { mutableStateOf<Any?>(null) }
                val selectedIndex = cameraController.c()
                val recorderRef = remember { mutableStateOf<Any?>(null) }
                val captureMode = cameraInfo.value
                val cameraZoomCollector = remember { ZoomCollector(cameraInfo) }
                // Keyed by cameraInfo's value, so a new camera restarts collection; until the
                // first emission, or if nothing can be collected, the mode stays 0.
                val zoomMode = produceState(initialValue = 0, key1 = captureMode) {
                    cameraZoomCollector(this)
                }

                CameraPreview(
                    modifier = Modifier.weight(1f).fillMaxWidth()
                        .pointerInput("cameraZoom", remember { CameraZoomGesture(cameraInfo) })
                        .pointerInput("cameraTap", remember { CameraTapGesture(currentCameraData, cameraInfo) }),
                    tapToFocus = remember {
                        ValueForwarder(
                            currentCaptureData,
                            0
                        )
                    },
                    onInitialized = remember { ValueSetter(currentCameraData) }
                )
                val recordingEvent = captureStateHandler.value
                val labelUpdater = remember(labelState) {
                    RecordingLabelUpdater(captureStateHandler, labelState)
                }
                LaunchedEffect(recordingEvent, labelUpdater)
                // The overlay appears only while tapEnabled is true and c() returns a value;
                // cancelling it goes through ResetFlagAction with the same flag.
                if (tapEnabled.value && selectedIndex != null) {
                    ProgressOverlay(
                        onCancel = remember(tapEnabled) { ResetFlagAction(tapEnabled) },
                        content = { RecordingListSurface(qualities, selectedIndex, defaultQualities, tapEnabled) }
                    )
                }
                // With a duration of 5_000 and an elapsed value of 6_000, the difference is
                // negative, so all becomes true; a null zoom value or a duration of zero or less
                // skips the check, and elapsed counts as 0 unless the state is D0_2.d_2.
                val qualityDuration = zoomValue?.let { getQualityDuration(it).inWholeNanoseconds }
                if (qualityDuration != null && qualityDuration > 0L) {
                    val currentCameraValue = captureStateHandler.value
                    val elapsedTime =
                        if (currentCameraValue is D0_2.d_2) currentCameraValue.b.a else 0L
                    val all = (qualityDuration - elapsedTime) < 0L
                    // Keyed on all, so the close coroutine is recreated and relaunched only when
                    // the expired flag flips.
                    val closeRecorder = remember(all) {
                        CloseRecorderCoroutine(
                            recorderRef = recorderRef,
                            isExpired = all
                        )
                    }
                    LaunchedEffect(all, closeRecorder)
                }
                Column(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both conditions must hold; a null cameraInfo or a null b() makes the flag
                    // false.
                    val hasFlash = cameraInfo.value?.b()?.k() == true && cameraInfo.value?.b()?.g() == 1
                    val isModeOn = zoomMode.value == 1
                    // isActive and isFinished never both hold; a null state makes both false.
                    val isActive = captureStateHandler.value != null && captureStateHandler.value !is D0_2.a_2
                    val isFinished = captureStateHandler.value is D0_2.a_2
                    val startAction = StartPreparationFunction(
                        scope,
                        context,
                        currentOrn,
                        captureStateHandler,
                        recorderRef,
                        callbacks,
                        cameraResult,
                        callbackHandler,
                        zoomContent,
                        tapContent,
                        cameraInfo
                    )
                    // Rebuilt only when the zoomMode state object changes; the toggle reads the
                    // mode when invoked, so it acts on the latest value.
                    val toggle = remember(zoomMode) { CameraStateToggle(zoomMode, cameraInfo) }
                    QualitySelectionDialog(
                        onStartTile = startAction,
                        onCancel = onClose,
                        isFullscreen = hasFlash,
                        showTapTarget = isModeOn,
                        showHint = isFinished,
                        onMeasure = isActive,
                        onQualityChanged = toggle
                    )
                }
            }
        }
    }
}
