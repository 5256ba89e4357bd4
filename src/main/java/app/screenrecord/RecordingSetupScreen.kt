/*
 * Sets up a screen recording and shows its result. It copies the view model's capture status and
 * selected code into remembered states that it shares with the helper coroutines and
 * `RecordingScreenContent`. Starting a capture takes three steps: an optional hint sheet, then the
 * RECORD_AUDIO request, then the system screen-capture consent intent, whose result goes to
 * `CaptureResultHandler`. Three effects keyed on the status divide the work: one observes capture
 * status, one runs side effects for every state except finished, and one imports a finished
 * recording. `TimerSelector` draws the elapsed-time label and either the start controls or a
 * two-step set of instructions.
 */
package app.screenrecord

import app.progress.VideoTrimScreen
import android.Manifest
import android.app.Activity
import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.display.ScreenDisplayCode
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.ui.components2.SecondaryButton
import acquisition.LocalPathsResolverLocal as LocalPathsResolver
import acquisition.RelativePathGeneratorLocal.local as LocalRelativePathGenerator
import fenlelia.rememberFlowViewModel
import app.flows.item.FormItem
import app.screenrecord.UiStateHolder
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import app.tabs.TLoggerComposables.currentTLogger
import app.storage2.resolvePath
import app.ui.resolution.LocalScreenResolution as LocalAppColors
import app.ui.components2.ModalSheetDialog as BottomSheet
import app.ui.components2.errorCard as InfoDialog
import app.ui.components2.AppLoader as LoadingIndicator
import app.ui.components2.DefaultPrimaryIconButton as PrimaryButton
import app.ui.components2.ContentSurface as SurfaceCard
import com.zendaren.android.R
import logging.error

/**
 * Recording setup screen: permission handling, capture start and error display.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SetupScreen(
    formInput: FormItem.ButtonItem,
    isProcessing: MutableState<Pair<Boolean, Boolean>>,
    data: ScreenRecordingAcquisitionData,
    onDataChange: (ScreenRecordingAcquisitionData) -> Unit,
    listener: UiStateHolder
) {
    // Hilt-provided ViewModel
    val viewModel: ScreenRecordViewModel = hiltViewModel()
    // ---- State & services ----
    val tLogger = currentTLogger()
    val flowHandler = rememberFlowViewModel()
    val context = LocalContext.current
    // The capture status and the code to show, as states that the recording's pieces share.
    val recordingStatus = remember { mutableStateOf<ScreenRecordUiState>(ScreenRecordUiState.IdleState) }
    // The flow is copied into a remembered `MutableState` instead of going through
    // `collectAsState`, so the same state object can be passed to `ObserveCaptureStatusCoroutine`,
    // `ScreenRecordingSideEffectCoroutine` and `RecordingScreenContent`.
    LaunchedEffect(viewModel) { viewModel.uiState.collect { recordingStatus.value = it } }
    val recordingState by recordingStatus
    val selectedApp = remember { mutableStateOf<ScreenDisplayCode?>(null) }
    // Holds null until the view model emits a code. The same state object goes to the side-effect
    // coroutine, `importRecording` and the screen content, so all of them see the latest value.
    LaunchedEffect(viewModel) { viewModel.recordingState.collect { selectedApp.value = it } }
    // A non-null value opens the error dialog further down, and dismissing it sets the value back
    // to null. The side-effect coroutine receives the same state and can raise the dialog too.
    val errorState = remember { mutableStateOf<Throwable?>(null) }
    var errorText by errorState

    // This flag is set when an import returns no video, and the side-effect coroutine also
    // receives it. While it is true, the notice dialog at the end of the screen is shown.
    val noticeState = remember { mutableStateOf(false) }
    var showNotice by noticeState
    // Controls `PermissionHintSheet`. `RecordingScreenContent` receives the state, and it is set
    // back to false on dismiss, on confirm and when the permission result arrives.
    val hintState = remember { mutableStateOf(false) }
    var showHint by hintState

    // While recording, back sends the app to the background instead of leaving the screen
    BackHandler(enabled = recordingState == ScreenRecordUiState.RecordingState) {
        (context as? Activity)?.moveTaskToBack(true)
    }
    // The key is the status, so every status change cancels the previous observer and starts a new
    // one with the current holder.
    LaunchedEffect(recordingState) {
        ObserveCaptureStatusCoroutine(listener, recordingStatus).run()
    }

    // Kept in `remember` so the system service is looked up once, not on every recomposition.
    // `createScreenCaptureIntent` is called on it each time a capture is launched.
    val projectionManager = remember {
        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    // ---- Screen capture launcher ----
    val launchCapture = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        CaptureResultHandler(context)(result)
    }
    val pathResolver = LocalPathsResolver.current
    // ---- Microphone permission state & launcher ----
    val micPermissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO) {
        // The result callback ignores the granted flag. Whether RECORD_AUDIO was granted or
        // denied, it closes the hint and opens the capture consent intent, so a denial still leads
        // to a capture.
        showHint = false
        launchCapture.launch(projectionManager.createScreenCaptureIntent())
    }
    val relativePathGeneratorLocal = LocalRelativePathGenerator.current

    // The key is `Unit`, so `onDispose` runs only once, when `SetupScreen` leaves composition. A
    // status change does not trigger it.
    DisposableEffect(Unit) {
        onDispose { StopRecordingAction(context).dispose() }
    }

    // While recording the field is busy; a capture error or a recording that doesn't show the
    // code is told (ScreenRecordingSideEffectCoroutine), a finished one is stored below.
    LaunchedEffect(recordingState) {
        // Finished states are skipped here because the next effect handles them. Both effects
        // share the same key, so for each status exactly one of them does any work.
        if (recordingState !is ScreenRecordUiState.FinishedState) {
            ScreenRecordingSideEffectCoroutine(
                isProcessing, tLogger, recordingStatus, relativePathGeneratorLocal, pathResolver, flowHandler,
                onDataChange, data, selectedApp, errorState, noticeState
            ).run()
        }
    }

    // Stores a finished recording and reports the result
    LaunchedEffect(recordingState) {
        // Any status other than finished returns at once. The rest of this effect therefore runs
        // only once per finished status.
        val finished = recordingState as? ScreenRecordUiState.FinishedState ?: return@LaunchedEffect
        // The busy pair is set to (true, true) for the whole import. The `finally` block resets it
        // to (false, false) after success, an empty result, a failure or a cancellation.
        isProcessing.value = Pair(true, true)
        try {
            val video = flowHandler.importRecording(
                finished,
                relativePathGeneratorLocal,
                pathResolver,
                selectedApp
            )
            // A null result is not treated as an error. It opens the notice dialog, and `data`
            // stays as it was.
            if (video == null) {
                showNotice = true
            } else {
                onDataChange(video)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown because a new status restarts this effect and cancels the
            // old run. Without the rethrow, that cancellation would be logged and shown as an
            // error dialog.
            if (e is CancellationException) throw e
            tLogger.error(e)
            errorText = e
        } finally {
            isProcessing.value = Pair(false, false)
        }
    }

    // Once `data` holds a video, the trim view takes the place of the start controls. Each frame
    // change is stored by copying `data` with the new `framesElapsedDuration`.
    if (data.video != null) {
        // The stored path in `data.video` is turned into a local path through the resolver
        // provided by the composition local.
        val localVideoPath = pathResolver.resolvePath(data.video)
        VideoTrimScreen(
            localVideoPath,
            videoFrames = data.framesElapsedDuration,
            onVideoRemove = DeleteRecordingLambda(flowHandler, data, pathResolver, onDataChange),
            onFramesChanged = { frames -> onDataChange(data.copy(framesElapsedDuration = frames)) }
        )
    } else {
        // ---- Main screen layout: the start button, then the timer while recording ----
        Column(Modifier.fillMaxSize()) {
            RecordingScreenContent(
                formInput, recordingStatus, selectedApp, context, viewModel, micPermissionState,
                launchCapture, projectionManager, hintState
            )
        }
    }
    // On confirm, a granted permission opens the capture intent directly. Otherwise the permission
    // is requested, and the request callback defined above then opens the capture intent.
    if (showHint) {
        PermissionHintSheet(
            onDismiss = { showHint = false },
            onConfirm = {
                showHint = false
                if (micPermissionState.status.isGranted) {
                    launchCapture.launch(projectionManager.createScreenCaptureIntent())
                } else {
                    micPermissionState.launchPermissionRequest()
                }
            }
        )
    }
    // The dialog shows whichever `Throwable` was stored, whether it came from the import or from
    // the side-effect coroutine.
    errorText?.let {
        InfoDialog(error = it, onDismiss = { errorText = null })
    }

    if (showNotice) {
        InfoDialog(
            title = context.getString(2131887501),
            message = context.getString(2131887502),
            onDismiss = { showNotice = false }
        )
    }
}

/**
 * Bottom sheet shown before the recording permissions are requested.
 */
@Composable
fun PermissionHintSheet(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // The body scrolls because the full-width image and the text can be taller than the sheet.
    val scrollState = rememberScrollState()

    // The confirm button sits in `bottomBar`, outside the scrolling column, so it stays visible
    // however far the content is scrolled. Dismiss and confirm both go back to the caller through
    // the lambdas.
    BottomSheet(
        onDismiss = onDismiss,
        bottomBar = {
            PrimaryButton(
                text = stringResource(2131887494),
                modifier = Modifier.padding(16.dp),
                fillWidth = true,
                onClick = onConfirm
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
            Image(
                painter = painterResource(2131231493),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = stringResource(2131887496),
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = stringResource(2131887495),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Draws an elapsed-time label above the main controls. When `enabled` is true, it shows the
 * selected code, if any, and then either a waiting message with a loader (while `isStarting`) or a
 * round play button that calls `onClick`. When `enabled` is false, it shows two numbered
 * instruction steps instead. The clock runs only while `isStarting` is false and reads zero
 * otherwise.
 */
@Composable
fun TimerSelector(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    selected: ScreenDisplayCode?,
    isStarting: Boolean,
    onClick: () -> Unit
) {
    // The mark is set when `running` turns true and cleared when it turns false. A new starting
    // phase therefore always restarts the count from zero.
    var startMark by remember { mutableStateOf<TimeMark?>(null) }
    val running = !isStarting
    LaunchedEffect(running) {
        startMark = if (running) TimeSource.Monotonic.markNow() else null
    }

    val format = remember {
        MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.NARROW)
    }

    // Elapsed time since the capture started, refreshed every second
    val elapsed = produceState(Duration.ZERO, running) {
        while (true) {
            value = if (running) startMark?.elapsedNow() ?: Duration.ZERO else Duration.ZERO
            delay(1.seconds)
        }
    }

    val label by remember {
        // `derivedStateOf` reads `elapsed.value`, so the label is recomputed only when the
        // one-second tick produces a new duration.
        derivedStateOf {
            val d = elapsed.value
            // Whole hours come first, and minutes are taken from what remains, so seconds are
            // dropped. For example, 3 h 25 min 40 s gives h = 3 and m = 25, which is formatted in
            // the narrow width for the default locale.
            val h = d.inWholeHours
            val m = (d - h.hours).inWholeMinutes
            format.formatMeasures(Measure(h, MeasureUnit.HOUR), Measure(m, MeasureUnit.MINUTE))
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Supplying gray as the content color greys out the label without setting a color on
            // the `Text` itself.
            CompositionLocalProvider(LocalContentColor provides Color.Gray) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        Spacer(Modifier.weight(1f))
        // `enabled` decides between the recording controls and the setup instructions. `selected`
        // and `isStarting` are only read on the enabled branch.
        if (enabled) {
            // When a code is selected, the screen shows it with its image in a card and the code
            // text, followed by an explanatory line and an extra weighted spacer.
            if (selected != null) {
                Column(
                    modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SurfaceCard(contentPadding = PaddingValues(8.dp)) {
                        Image(
                            imageVector = selected.imageVector,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp)
                        )
                    }
                    Text(
                        text = selected.code,
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
                Text(
                    text = stringResource(2131887508),
                    modifier = Modifier.padding(horizontal = 32.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.weight(1f))
            }
            // While starting, a message and a loader take the place of the play button, so
            // `onClick` cannot be triggered during that phase.
            if (isStarting) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(2131887507),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    LoadingIndicator()
                }
            } else {
                Text(
                    text = stringResource(2131887516),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.labelLarge
                )
                // Button colors come from the `LocalAppColors` composition local, and a circle
                // shape with 20 dp padding wraps the play icon.
                Button(
                    onClick = onClick,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalAppColors.current.btnBg,
                        contentColor = LocalAppColors.current.btnOnBg
                    ),
                    contentPadding = PaddingValues(20.dp)
                ) {
                    Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
                }
            }
        } else {
            // Setup instructions, step 1
            Text(
                text = stringResource(2131886356),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.headlineSmall
            )
            // Each step number is drawn as text centred in a 32 dp rounded badge that uses the
            // primary container colors.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "1",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            Text(
                text = stringResource(2131886352),
                modifier = Modifier,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = stringResource(2131886351),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
            // Setup instructions, step 2
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "2",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            Text(
                text = stringResource(2131886354),
                modifier = Modifier,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = stringResource(2131886353),
                modifier = Modifier,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // Together with the weighted spacer below the label, this shares the free height. On the
        // enabled branch with a selection, a third weighted spacer divides it three ways.
        Spacer(Modifier.weight(1f))
    }
}
