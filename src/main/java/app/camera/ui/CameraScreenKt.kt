/*
 * Builds the camera recording screen and its button row, and supplies helpers that map CameraX
 * video qualities to icons, durations and labels. QualitySelectionScreen asks for camera and audio
 * permissions through MultiplePermissionsRationale and hands all its state holders and callbacks
 * unchanged to CameraRecordingContent inside that wrapper. QualitySelectionDialog draws three
 * circular slots whose look, enabled state and visibility follow its Boolean flags.
 * filterQualitiesByLensFacing lists the qualities one camera supports in a fixed UHD-to-SD order.
 * The three mapping functions at the end accept only those four qualities and throw
 * IllegalArgumentException for any other.
 */
package app.camera.ui

import android.Manifest
import android.annotation.SuppressLint
import android.hardware.camera2.CameraCharacteristics
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraSelector
import androidx.camera.core.DynamicRange
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.Recorder
import androidx.camera.video.VideoRecordEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.permission.rationale.MultiplePermissionsRationale
import app.ui.theme.LocalAppColors
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * The MutableState parameters are passed down as the same objects, so the caller and
 * CameraRecordingContent share one quality, dialog flag, recording status and elapsed text. Lint
 * checks for missing permissions and restricted APIs are suppressed for the whole function.
 */
@SuppressLint("MissingPermission", "RestrictedApi")
@Composable
fun QualitySelectionScreen(
    modifier: Modifier = Modifier,
    cameraController: CameraSelector,
    onQualitySelected: (app.media3.MediaFileMetadata) -> Unit,
    onRecordEvent: (VideoRecordEvent) -> Unit = EmptyQualityCallback,
    onDismiss: () -> Unit,
    onRecord: () -> ntp.NTPDateTime,
    currentCameraQuality: MutableState<Quality?>,
    showQualitySelectionDialog: MutableState<Boolean>,
    outerRecordingStatus: MutableState<VideoRecordEvent?>,
    elapsedTextState: MutableState<String?>,
) {
    val context = LocalContext.current
    val logger = app.tabs.TLoggerComposables.currentTLogger()

    // This is the list handed to MultiplePermissionsRationale. CAMERA covers the image and
    // RECORD_AUDIO the sound track.
    val requiredPermissions = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )

    // stringResource can only be called during composition, so both texts are resolved here and
    // passed on as plain strings.
    val rationaleTitle = stringResource(R.string.camera_permission_title)
    val rationaleText = stringResource(R.string.camera_permission_rationale)

    MultiplePermissionsRationale(
        modifier = modifier,
        permissions = requiredPermissions,
        rationaleTitle = rationaleTitle,
        rationaleText = rationaleText,
        icon = rememberVectorPainter(Icons.Filled.Videocam),
    ) {
        // The same modifier is applied both to the rationale wrapper and to this content.
        CameraRecordingContent(
            modifier = modifier,
            outerRecordingStatus = outerRecordingStatus,
            cameraController = cameraController,
            currentCameraQuality = currentCameraQuality,
            context = context,
            logger = logger,
            elapsedTextState = elapsedTextState,
            showQualitySelectionDialog = showQualitySelectionDialog,
            onDismiss = onDismiss,
            onRecordEvent = onRecordEvent,
            onRecord = onRecord,
            onQualitySelected = onQualitySelected,
        )
    }
}

// --- Composables ---

@Composable
fun QualitySelectionDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onSelect: () -> Unit = {},
    showFront: Boolean,
    showBack: Boolean,
    enabledFront: Boolean,
    enabledBack: Boolean,
    onClose: () -> Unit = {},
) {
    // The effect restarts each time enabledBack changes and copies it into keepScreenOn on the
    // hosting view. The display therefore stays on while enabledBack is true and may turn off
    // again once it is false.
    val view = LocalView.current
    LaunchedEffect(enabledBack) {
        view.keepScreenOn = enabledBack
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These colors are shared by the two side buttons. The fill is transparent and the content
        // color is the surrounding one, so only the 1 dp border outlines them.
        val secondaryColors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = LocalContentColor.current,
        )
        // The left slot holds either this button or a 50 dp spacer of the same size, which keeps
        // the record button centred under SpaceEvenly.
        if (showFront) {
            Button(
                onClick = onClose,
                modifier = modifier.size(50.dp),
                shape = CircleShape,
                colors = secondaryColors,
                border = BorderStroke(1.dp, LocalContentColor.current),
                contentPadding = PaddingValues(0.dp),
            ) {
                // The icon shows FlashOn when showBack is true and FlashOff otherwise. A click on
                // this button calls onClose.
                Icon(
                    imageVector = if (showBack) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
                    contentDescription = null,
                )
            }
        } else {
            Spacer(modifier.size(50.dp))
        }

        // The fill is the accent color at 90% alpha while enabledBack is true and red otherwise.
        // animateColorAsState fades between the two on each change.
        val recordContainerColor = if (enabledBack) {
            LocalAppColors.current.accent.copy(alpha = 0.9f)
        } else {
            Color.Red
        }
        val recordColors = ButtonDefaults.buttonColors(
            containerColor = animateColorAsState(recordContainerColor).value,
            contentColor = LocalContentColor.current,
        )
        // The record button's inner padding shrinks while recording.
        val recordPadding by animateDpAsState(if (enabledBack) 14.dp else 24.dp)
        // The interaction source is remembered so the button's press state survives the
        // recompositions caused by the animated colors and padding.
        val interactionSource = remember { MutableInteractionSource() }
        // This large centre button calls onDismiss and is disabled while enabledFront is true. Its
        // icon follows enabledBack through RecordingIconAnimator.
        Button(
            onClick = onDismiss,
            modifier = modifier.size(80.dp),
            enabled = !enabledFront,
            shape = CircleShape,
            colors = recordColors,
            border = BorderStroke(1.dp, LocalContentColor.current),
            contentPadding = PaddingValues(recordPadding),
            interactionSource = interactionSource,
        ) {
            RecordingIconAnimator(enabledBack)
        }

        // flipped only drives the icon's rotation. Each tap toggles it, and the very low stiffness
        // spring turns the icon slowly to 180 degrees, then back to 0 on the next tap.
        var flipped by remember { mutableStateOf(false) }
        val rotation by animateFloatAsState(
            if (flipped) 180f else 0f,
            spring(stiffness = Spring.StiffnessVeryLow),
        )
        // The right slot shows the switch button only while enabledBack is false. Otherwise a 50
        // dp spacer keeps the row balanced.
        if (!enabledBack) {
            Button(
                onClick = remember(onSelect) {
                    {
                        flipped = !flipped
                        onSelect()
                    }
                },
                modifier = modifier.size(50.dp),
                enabled = !enabledFront,
                shape = CircleShape,
                colors = secondaryColors,
                border = BorderStroke(1.dp, LocalContentColor.current),
                contentPadding = PaddingValues(0.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.Cameraswitch,
                    contentDescription = null,
                    modifier = Modifier.rotate(rotation),
                )
            }
        } else {
            Spacer(modifier.size(50.dp))
        }
    }
}

// --- Helper functions ---

/**
 * Qualities supported by the first camera with the given lens facing, from highest to lowest,
 * or null when there is no such camera.
 */
@OptIn(ExperimentalCamera2Interop::class)
fun filterQualitiesByLensFacing(cameraProvider: ProcessCameraProvider, lensFacing: Int): ArrayList<Quality>? {
    // Camera2CameraInfo exposes each camera's LENS_FACING characteristic, which is compared with
    // the raw lensFacing value passed in.
    val matching = cameraProvider.availableCameraInfos.filter { cameraInfo ->
        Camera2CameraInfo.from(cameraInfo)
            .getCameraCharacteristic(CameraCharacteristics.LENS_FACING) == lensFacing
    }
    // Only the first matching camera is checked. If no camera matches, the result is null rather
    // than an empty list.
    val first = matching.getOrNull(0) ?: return null
    // Only SDR qualities are requested. The fixed list then sets the order, so a camera that
    // supports HD and UHD yields [UHD, HD]; any quality outside these four is dropped.
    val supported = Recorder.getVideoCapabilities(first).getSupportedQualities(DynamicRange.SDR)
    return arrayListOf(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD)
        .filterTo(ArrayList()) { supported.contains(it) }
}

/**
 * Throws IllegalArgumentException for any quality other than the four that
 * filterQualitiesByLensFacing can return.
 */
fun Quality.getQualityIconRes(): Int = when (this) {
    Quality.UHD -> R.drawable.quality_uhd
    Quality.FHD -> R.drawable.quality_fhd
    Quality.HD -> R.drawable.quality_hd
    Quality.SD -> R.drawable.quality_sd
    else -> throw IllegalArgumentException()
}

/**
 * Each of the four qualities maps to a fixed Duration, and SD maps to Duration.ZERO. Any other
 * quality throws, as in the icon mapping.
 */
fun getQualityDuration(quality: Quality): Duration =
    when (quality) {
        Quality.UHD -> 30.seconds
        Quality.FHD -> 1.minutes
        Quality.HD -> 5.minutes
        Quality.SD -> Duration.ZERO
        else -> throw IllegalArgumentException()
    }

/**
 * The labels are fixed literals rather than string resources, so they read the same in every
 * locale.
 */
fun getQualityLabel(quality: Quality): String =
    when (quality) {
        Quality.UHD -> "UHD"
        Quality.FHD -> "FHD"
        Quality.HD -> "HD"
        Quality.SD -> "SD"
        else -> throw IllegalArgumentException()
    }
