/*
 * Runs a video-signature flow in Compose: it collects a first and last name, asks for camera and
 * microphone permission, shows a live camera preview with a face-frame overlay and capture
 * controls, and then shows the captured result for upload. CameraPermissionScreen connects the
 * view model's state, the permission launcher and navigation to CameraPermissionContent, which
 * switches on state.status between PermissionPrompt, ErrorState (hosting CameraPreview, CameraView
 * and CaptureControls) and CaptureState. ErrorState and CameraPreview create MutableState holders
 * for face detection, face bounds, the recording, the remaining seconds and the recording flag.
 * They pass these down, so CameraView and the capture controller write them and the controls read
 * them. Sign-in runs only after both permissions are granted, and a capture runs only after the
 * terms are accepted.
 */
package app.camera.permission

import android.Manifest
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.video.Recording
import androidx.camera.view.PreviewView
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.capture.rememberCaptureController
import app.credits.CreditsCount
import app.device.ObserveDeviceRotation
import app.media.CapturedMedia
import app.navigation.NavigateToDraftRoute
import app.navigation.NavigateUpCallback
import app.signature.settings.SignatureHandler
import app.signature.settings.SignatureSettings
import app.signature.ui.UploadSignatureAction
import ntp.NTPDateTime
import app.ui.browser.rememberBrowserLauncher
import app.ui.camera.CameraPreviewView
import app.ui.components.AppColumn
import app.ui.components.ConfirmationDialog
import app.ui.components.ErrorDialog
import app.ui.components.PrimaryButton
import app.ui.components.ScreenScaffold
import app.ui.preview.isPreviewMode
import app.ui.theme.LocalAppColors
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * Shows the camera permission screen for the signature flow.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
public fun CameraPermissionScreen(
    uploadAction: UploadSignatureAction,
    navigateUp: NavigateUpCallback,
    navigateToDraft: NavigateToDraftRoute,
    signatureSettings: SignatureSettings.VideoSignature,
    onSubmit: SignatureHandler
) {
    // The view model comes from Hilt and is scoped to the current ViewModelStoreOwner, so it
    // outlives recompositions of this screen.
    val viewModel: CameraPermissionViewModel = hiltViewModel()
    val browserLauncher = rememberBrowserLauncher()
    // Collecting uiState as Compose State makes each new emission recompose the content below with
    // the new status, names and credit count.
    val state by viewModel.uiState.collectAsState()

    // Values entered before the permission request, used once the permissions are granted
    val pendingFirstName = remember { mutableStateOf<String?>(null) }
    // Both names are kept because the permission result arrives later in a separate callback that
    // does not receive onSignIn's arguments. They are held with plain remember, so they live only
    // as long as this composition.
    val pendingLastName = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Both permissions are requested together. The callback signs in only when every result is
    // true. For example, CAMERA granted but RECORD_AUDIO denied makes all { it } false, so nothing
    // happens and the status stays where it was.
    val permissionsState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    ) { results ->
        if (results.values.all { it }) {
            // The pending values are nullable. onSignIn sets them just before it launches the
            // request, so in the normal path they hold the names typed in the prompt.
            viewModel.signIn(context, signatureSettings, pendingFirstName.value, pendingLastName.value)
        }
    }

    // showCredits is fixed to false here, so the credits block in PermissionPrompt never appears
    // from this screen. onUpload calls uploadAction first and then navigates to the draft route.
    CameraPermissionContent(
        signatureSettings = signatureSettings,
        signatureHandler = onSubmit,
        state = state,
        showCredits = false,
        navigateUp = navigateUp,
        onSignIn = { firstName, lastName ->
            pendingFirstName.value = firstName
            pendingLastName.value = lastName
            if (permissionsState.allPermissionsGranted) {
                // If both permissions are already granted, sign-in runs at once with the
                // arguments. Otherwise the system request is launched, and sign-in continues only
                // through the callback above.
                viewModel.signIn(context, signatureSettings, firstName, lastName)
            } else {
                permissionsState.launchMultiplePermissionRequest()
            }
        },
        getNtpDateTime = viewModel::getNtpDateTime,
        onRetake = { viewModel.retake() },
        onOpenTerms = { browserLauncher.launch(viewModel.termsUrl) },
        onMediaCaptured = { media -> viewModel.onMediaCaptured(media) },
        onUpload = { media, title, hash, startedAt, endedAt ->
            uploadAction(media, title, hash, startedAt, endedAt)
            navigateToDraft()
        }
    )
}

/**
 * Stateless content driven entirely by state and callbacks. The only state it owns is the error
 * shown in the dialog.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun CameraPermissionContent(
    signatureSettings: SignatureSettings.VideoSignature,
    signatureHandler: SignatureHandler,
    state: CameraPermissionUiState,
    showCredits: Boolean,
    navigateUp: () -> Unit,
    onSignIn: (String, String) -> Unit,
    getNtpDateTime: () -> NTPDateTime,
    onRetake: () -> Unit,
    onOpenTerms: () -> Unit,
    onMediaCaptured: (CapturedMedia) -> Unit,
    onUpload: (CapturedMedia, String, String, String, String) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // onError from the capture path sets this value. A non-null value shows ErrorDialog, and
    // dismissing the dialog resets it to null.
    var errorThrowable by remember { mutableStateOf<Throwable?>(null) }
    // The when covers all four statuses. Result gets its own title, and Idle, Loading and Capture
    // share the other one.
    val title = when (state.status) {
        is CameraPermissionStatus.Result -> stringResource(R.string.errorCard_appPermission_labelLocalTitle)
        is CameraPermissionStatus.Idle,
        is CameraPermissionStatus.Loading,
        is CameraPermissionStatus.Capture -> stringResource(R.string.cameraState_retakePhoto_labelLocalTitle)
    }

    ScreenScaffold(
        title = title,
        onNavigateUp = navigateUp
    ) { contentPadding ->
        val status = state.status
        // Reading status into a local val lets each branch use the smart-cast subtype, such as the
        // Capture or Result data.
        when (status) {
            is CameraPermissionStatus.Idle, is CameraPermissionStatus.Loading -> {
                // Idle and Loading both show the name prompt. consumeWindowInsets marks the
                // scaffold padding as used, so the prompt's imePadding does not add the same space
                // a second time.
                PermissionPrompt(
                    modifier = Modifier
                        .consumeWindowInsets(contentPadding)
                        .padding(contentPadding),
                    submit = onSignIn,
                    showCredits = showCredits,
                    count = state.creditsCount,
                    isLoading = status == CameraPermissionStatus.Loading
                )
            }
            is CameraPermissionStatus.Capture -> {
                // The handler is built from the composition scope, the time source, the context
                // and the media callback. ErrorState calls its capture method once the terms are
                // accepted.
                val captureHandler = VideoCaptureHandler(scope, getNtpDateTime, context, onMediaCaptured)
                // The Capture status is rendered by ErrorState. Its onRetry sends the names stored
                // in state back through onSignIn, which in CameraPermissionScreen checks the
                // permissions again.
                ErrorState(
                    modifier = Modifier.padding(contentPadding),
                    signatureSettings = signatureSettings,
                    signatureHandler = signatureHandler,
                    captureState = status,
                    onRetake = onRetake,
                    onOpenTerms = onOpenTerms,
                    captureHandler = captureHandler,
                    onRetry = { onSignIn(state.firstName, state.lastName) },
                    onError = { errorThrowable = it }
                )
            }
            is CameraPermissionStatus.Result -> {
                // The Result status is rendered by CaptureState. onSubmit gets the upload callback
                // with the media, title, hash and two timestamp strings.
                CaptureState(
                    modifier = Modifier.padding(contentPadding),
                    result = status,
                    onRetry = { onSignIn(state.firstName, state.lastName) },
                    onSubmit = onUpload
                )
            }
        }
    }

    // The dialog block sits outside ScreenScaffold, so it overlays whichever status branch is
    // showing.
    if (errorThrowable != null) {
        val error = errorThrowable
        val buttonText = stringResource(2131886741)
        val errorTitle = stringResource(2131886742)
        val errorMessage = stringResource(2131886740)
        ErrorDialog(
            title = errorTitle,
            message = errorMessage,
            buttonText = buttonText,
            error = error,
            onDismiss = { errorThrowable = null }
        )
    }
}

/**
 * Places CameraView above CaptureControls. CameraView takes all the height that is left through
 * weight(1f).
 */
@Composable
public fun CameraPreview(
    modifier: Modifier,
    captureState: CameraPermissionStatus.Capture,
    isFaceDetected: MutableState<Boolean>,
    faceBounds: MutableState<Rect?>,
    recording: MutableState<Recording?>,
    signatureSettings: SignatureSettings.VideoSignature,
    signatureHandler: SignatureHandler,
    remainingSeconds: MutableState<Long>,
    showFaceFrame: Boolean,
    onRetake: () -> Unit,
    onError: (Throwable) -> Unit,
    onRetry: () -> Unit
) {
    val scope = rememberCoroutineScope()
    AppColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The recording flag is shared here. CameraView hands the holder to the controller on step
        // changes, while the controls read only its current value.
        val isRecording = remember { mutableStateOf(false) }
        CameraView(
            modifier = Modifier.weight(1f),
            captureState = captureState,
            isFaceDetected = isFaceDetected,
            faceBounds = faceBounds,
            recording = recording,
            remainingSeconds = remainingSeconds,
            isRecording = isRecording,
            showFaceFrame = showFaceFrame,
            onError = onError
        )
        // The controls receive plain values, so they recompose when isRecording or
        // remainingSeconds change. onRetry here is the capture-or-show-terms lambda from
        // ErrorState, and onRecord sets the flag inside a coroutine on this composable's scope.
        CaptureControls(
            isRecording = isRecording.value,
            remainingSeconds = remainingSeconds.value,
            signatureHandler = signatureHandler,
            onRecord = { scope.launch { isRecording.value = true } },
            onRetake = onRetake,
            onRetry = onRetry
        )
    }
}

/**
 * Sets up CameraX analysis, binds the camera once a preview surface exists, draws the face
 * overlay, handles tap-to-focus and passes each capture step to the controller. In preview mode it
 * draws only a grey box.
 */
@Composable
public fun CameraView(
    modifier: Modifier,
    captureState: CameraPermissionStatus.Capture,
    isFaceDetected: MutableState<Boolean>,
    faceBounds: MutableState<Rect?>,
    recording: MutableState<Recording?>,
    remainingSeconds: MutableState<Long>,
    isRecording: MutableState<Boolean>,
    showFaceFrame: Boolean,
    onError: (Throwable) -> Unit
) {
    // The controller is remembered before the preview-mode branch, so it is created in both
    // branches.
    val captureController = rememberCaptureController()
    if (isPreviewMode()) {
        Box(modifier = modifier.fillMaxSize().background(Color.DarkGray))
    } else {
        Box(modifier = modifier.fillMaxSize()) {
            val lifecycleOwner = LocalLifecycleOwner.current
            // This stays null until CameraPreviewView reports a surface provider. Its change
            // restarts the binding effect below.
            val surfaceProvider = remember { mutableStateOf<Preview.SurfaceProvider?>(null) }
            // This stays null until ObserveDeviceRotation reports a value. It is read when binding
            // and on step changes but is not an effect key, so a rotation change alone does not
            // rebind.
            val rotation = remember { mutableStateOf<Int?>(null) }
            // The analyzer is built once. Its first callback gets a nullable Rect: non-null stores
            // the bounds and marks a face as detected, and null clears both. The second callback
            // forwards each result to the controller.
            val analyzer = remember {
                FrameAnalyzer(
                    {
                        faceBounds.value = it
                        isFaceDetected.value = it != null
                    },
                    { captureController.onFrameAnalyzed(it) }
                )
            }
            // A single-thread executor analyzes frames one at a time, in order.
            val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
            // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are dropped and
            // only the newest is delivered. The analyzer is attached once, when the use case is
            // created.
            val imageAnalysis = remember {
                ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .apply { setAnalyzer(analysisExecutor, analyzer) }
            }
            // The key is the remembered executor, which never changes, so onDispose runs only when
            // this branch leaves composition. The analyzer is cleared before the executor shuts
            // down, so no new frames are handed to a stopped executor.
            DisposableEffect(analysisExecutor) {
                onDispose {
                    imageAnalysis.clearAnalyzer()
                    analysisExecutor.shutdown()
                }
            }
            ObserveDeviceRotation { rotation.value = it }
            val context = LocalContext.current
            // Holds the Camera returned by bindCamera. It is null until binding completes, and
            // tap-to-focus reaches it through a safe call.
            val camera = remember { mutableStateOf<Camera?>(null) }

            // Binds the camera once the preview surface is available
            LaunchedEffect(surfaceProvider.value) {
                // The effect first runs while the surface provider may still be null and runs
                // again when the provider arrives. Each run replaces camera.value with whatever
                // bindCamera returns.
                camera.value = captureController.bindCamera(
                    context = context,
                    lifecycleOwner = lifecycleOwner,
                    imageAnalysis = imageAnalysis,
                    surfaceProvider = surfaceProvider.value,
                    rotation = rotation.value
                )
            }

            // The factory comes from the preview view. Taps are ignored until it is set.
            val meteringPointFactory = remember { mutableStateOf<MeteringPointFactory?>(null) }
            // When a face is detected, the tint is the accent color at 25% alpha. Otherwise it is
            // black at 54% alpha. The change animates instead of jumping.
            val overlayColor by animateColorAsState(
                targetValue = if (isFaceDetected.value) {
                    LocalAppColors.current.accent.copy(alpha = 0.25f)
                } else {
                    Color.Black.copy(alpha = 0.54f)
                },
                label = "overlayColor"
            )
            // The frame border turns from white to the accent color while a face is detected, with
            // an animated change.
            val borderColor by animateColorAsState(
                targetValue = if (isFaceDetected.value) LocalAppColors.current.accent else Color.White,
                label = "borderColor"
            )
            // Converts 4 dp to pixels with the current density. For example, at density 2.75 the
            // stroke is 11 px.
            val strokeWidth = with(LocalDensity.current) { 4.dp.toPx() }

            // FILL_CENTER scales the preview to cover the whole view and crops the overflow around
            // the center. The two ready callbacks feed the surface-provider and metering-factory
            // states above.
            CameraPreviewView(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput("cameraTap") {
                        // Tap to focus on the touched point
                        detectTapGestures { offset ->
                            val factory = meteringPointFactory.value ?: return@detectTapGestures
                            // The tap offset is in this view's pixels. The factory maps it to a
                            // normalized metering point, and the action uses the builder's default
                            // metering modes.
                            val point = factory.createPoint(offset.x, offset.y)
                            // If no camera is bound yet, the safe calls make the tap do nothing.
                            camera.value?.cameraControl?.startFocusAndMetering(
                                FocusMeteringAction.Builder(point).build()
                            )
                        }
                    }
                    .drawWithContent {
                        // The preview is drawn first so that the tint and frame sit on top. While
                        // showFaceFrame is false, the plain preview shows with no overlay.
                        drawContent()
                        if (showFaceFrame) {
                            drawRect(color = overlayColor)
                            // The face bounds are drawn as given, in this view's pixel
                            // coordinates, with no mapping here. The tint covers the whole view,
                            // and the stroked rectangle marks the face.
                            faceBounds.value?.let { bounds ->
                                drawRect(
                                    color = borderColor,
                                    topLeft = bounds.topLeft,
                                    size = bounds.size,
                                    style = Stroke(width = strokeWidth)
                                )
                            }
                        }
                    },
                scaleType = PreviewView.ScaleType.FILL_CENTER,
                onSurfaceProviderReady = { surfaceProvider.value = it },
                onMeteringPointFactoryReady = { meteringPointFactory.value = it }
            )

            // Each new capture step restarts this effect and cancels the previous one. The
            // controller receives the current state, the recording holder, the context, the latest
            // known rotation and the recording flag.
            LaunchedEffect(captureState.step) {
                captureController.onStepChanged(
                    captureState,
                    recording,
                    context,
                    rotation.value,
                    isRecording,
                    onError
                )
            }
            // This effect resets the countdown to the full duration whenever the duration or the
            // step changes. For example, a durationSeconds of 10 sets remainingSeconds back to 10.
            // The isRecording key is the holder object, which stays the same, so toggling its
            // value does not restart this effect.
            LaunchedEffect(isRecording, captureState.durationSeconds, captureState.step) {
                remainingSeconds.value = captureState.durationSeconds
            }
        }
    }
}

/**
 * A name form with a headline, two fields, an optional credits block and a submit button that
 * becomes a spinner while loading.
 */
@Composable
public fun PermissionPrompt(
    modifier: Modifier,
    submit: (String, String) -> Unit,
    showCredits: Boolean,
    count: Int?,
    isLoading: Boolean
) {
    // imePadding keeps the fields above the keyboard, and verticalScroll lets the form scroll when
    // the keyboard leaves too little height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(2131886729),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            text = stringResource(2131886726),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        // TextFieldValue.Saver keeps the text and the cursor position across configuration changes
        // and process recreation.
        val firstName = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
        val lastName = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
        val focusManager = LocalFocusManager.current

        // The Next action moves focus down to the last-name field.
        OutlinedTextField(
            value = firstName.value,
            onValueChange = { firstName.value = it },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            label = { Text(text = stringResource(R.string.first_name_label)) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            singleLine = true
        )
        // The Done action clears focus, which closes the keyboard, and then submits under the same
        // rule as the button.
        OutlinedTextField(
            value = lastName.value,
            onValueChange = { lastName.value = it },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            label = { Text(text = stringResource(R.string.last_name_label)) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                if (!isLoading && firstName.value.text.isNotBlank() && lastName.value.text.isNotBlank()) {
                    // A name with only whitespace is rejected by isNotBlank. Accepted text is sent
                    // untrimmed, so " Ann " is submitted as typed. Nothing is submitted while
                    // loading.
                    submit(firstName.value.text, lastName.value.text)
                }
            }),
            singleLine = true
        )

        Spacer(modifier = Modifier.weight(1f))

        // A null count also passes count != 0, so the block shows whenever showCredits is true and
        // the count is not exactly zero.
        if (showCredits && count != 0) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(2131886717),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                CreditsCount(count = count)
            }
        }

        // While loading, the button is removed entirely, so it cannot send a second submit. A
        // centered spinner takes its place.
        if (!isLoading) {
            // The button is enabled only when both fields hold non-blank text, which matches the
            // rule for the Done action.
            PrimaryButton(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                text = stringResource(2131886716),
                enabled = firstName.value.text.isNotBlank() && lastName.value.text.isNotBlank(),
                icon = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowForward),
                onClick = { submit(firstName.value.text, lastName.value.text) }
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 32.dp)
            )
        }
    }
}

/**
 * Fills the available space and hands the capture result, retry and submit callbacks to
 * SignatureResultContent.
 */
@Composable
public fun CaptureState(
    modifier: Modifier,
    result: CameraPermissionStatus.Result,
    onRetry: () -> Unit,
    onSubmit: (CapturedMedia, String, String, String, String) -> Unit
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        SignatureResultContent(
            modifier = Modifier,
            result = result,
            onRetry = onRetry,
            onSubmit = onSubmit
        )
    }
}

/**
 * Hosts the camera preview and guards capture behind the terms. termsAccepted is null until the
 * user confirms and then true. Dismissing the dialog leaves it unchanged.
 */
@Composable
public fun ErrorState(
    modifier: Modifier,
    signatureSettings: SignatureSettings.VideoSignature,
    signatureHandler: SignatureHandler,
    captureState: CameraPermissionStatus.Capture,
    onRetake: () -> Unit,
    onOpenTerms: () -> Unit,
    captureHandler: VideoCaptureHandler,
    onRetry: () -> Unit,
    onError: (Throwable) -> Unit
) {
    val showTerms = remember { mutableStateOf(false) }
    val termsAccepted = remember { mutableStateOf<Boolean?>(null) }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val isFaceDetected = remember { mutableStateOf(false) }
        val faceBounds = remember { mutableStateOf<Rect?>(null) }
        val recording = remember { mutableStateOf<Recording?>(null) }
        // The initial value is the capture duration. remember ignores later duration changes, and
        // CameraView's effect resets the value on each step or duration change.
        val remainingSeconds = remember { mutableStateOf(captureState.durationSeconds) }
        // The face tint and frame are drawn only once the terms have been accepted.
        CameraPreview(
            modifier = Modifier.fillMaxSize(),
            captureState = captureState,
            isFaceDetected = isFaceDetected,
            faceBounds = faceBounds,
            recording = recording,
            signatureSettings = signatureSettings,
            signatureHandler = signatureHandler,
            remainingSeconds = remainingSeconds,
            showFaceFrame = termsAccepted.value == true,
            onRetake = onRetake,
            onError = onError,
            onRetry = {
                // The terms have to be accepted before capturing
                if (termsAccepted.value == true) {
                    // The capture goes through the handler built in CameraPermissionContent, which
                    // receives the shared recording holder.
                    captureHandler.capture(signatureHandler, recording)
                } else {
                    // Without accepted terms, a capture request opens the terms dialog instead of
                    // capturing.
                    showTerms.value = true
                }
            }
        )
    }

    if (showTerms.value) {
        val terms = signatureSettings.terms
        // onConfirm sets termsAccepted and then calls this composable's own onRetry parameter,
        // which re-submits the stored names. It does not call the capture lambda passed to
        // CameraPreview, so the capture request has to be made again after confirming.
        ConfirmationDialog(
            title = {
                Text(
                    text = terms.title,
                    modifier = Modifier.clickable {
                        // Tapping the title closes the dialog before opening the terms in the
                        // browser, and termsAccepted stays as it was.
                        showTerms.value = false
                        onOpenTerms()
                    }
                )
            },
            onDismiss = { showTerms.value = false },
            onConfirm = {
                termsAccepted.value = true
                onRetry()
            },
            content = { Text(text = terms.text) }
        )
    }
}
