package app.camera.permission

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.files2.FeaMetadata
import app.flows.item.ObbeVioSignature
import app.flows.item.SignatureLimitsModel
import app.signature.settings.LocalSignatureHandler
import app.signature.settings.SignatureHandler
import app.ui.browser.rememberBrowserLauncher
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * The video signature's screen (CameraPermissionScreen's content on [FeaViewModel]): the signer's names, the camera and
 * microphone permissions, the challenge to read aloud, the terms to agree, the video recorded on the front camera, then
 * reviewed. A confirmed video's [FeaMetadata] is handed to [onVideoCaptured], then [onCancel] goes on to the draft;
 * [onClose] goes back without one.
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
    val state by viewModel.uiState.collectAsState()
    val browserLauncher = rememberBrowserLauncher()
    viewModel.termsUrl = stringResource(R.string.terms_url)
    signatureMaxDurationSeconds = limits.maxDuration
    val signatureHandler = remember(limits) { SignatureHandler(limits) }
    signatureHandler.prompt = (state.status as? RecordingState.Recording)?.prompt
    // The names wait here for the permissions' answer, which comes in a later callback.
    val firstName = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    val permissions = rememberMultiplePermissionsState(
        listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    ) { results ->
        if (results.values.all { it }) viewModel.signIn(context, videoSignatureInfo, firstName.value, lastName.value)
    }
    CompositionLocalProvider(LocalSignatureHandler provides signatureHandler) {
        CameraPermissionContent(
            signatureSettings = videoSignatureInfo,
            signatureHandler = signatureHandler,
            state = state,
            showCredits = false,
            navigateUp = onClose,
            onSignIn = { first, last ->
                firstName.value = first
                lastName.value = last
                if (permissions.allPermissionsGranted) viewModel.signIn(context, videoSignatureInfo, first, last)
                else permissions.launchMultiplePermissionRequest()
            },
            getNtpDateTime = viewModel::getNtpDateTime,
            onRetake = { viewModel.retake() },
            onOpenTerms = { browserLauncher.launch(viewModel.termsUrl) },
            onMediaCaptured = { media -> viewModel.onMediaCaptured(media) },
            onUpload = { media, otp, first, last, prompt ->
                onVideoCaptured(FeaMetadata(otp, media, first, last, prompt))
                onCancel()
            }
        )
    }
}
