/*
 * Composables for a form section that records a video, plays it back for confirmation and then
 * shows it for trimming. MediaSection picks what to show from data.video: a button that opens a
 * capture dialog when it is null, otherwise VideoTrimScreen, whose delete path removes the file
 * and clears the data. The dialog creates the recording, stop-request, event and message states
 * and passes them both to its own action row and, through MediaDialogContent, to CameraScreen, so
 * both sides read and write the same values. MediaDialogContent shows CameraScreen until
 * VideoCaptureListener fills capturedVideo, then VideoPlayer with a ConfirmVideoAction.
 * VideoThumbnail draws a clickable preview frame with a centred icon and a badge holding a number.
 */
package app.progress

import acquisition.FormInputHeader
import acquisition.FormScopeKey
import acquisition.LocalFormScope
import acquisition.SectionInfo
import acquisition.rememberRootPath
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.camera.recording.ActiveRecording
import app.camera.recording.RecordingEvent
import app.camera.selector.CameraSelection
import app.camera.session.CaptureSession
import app.camera.ui.CameraScreen
import app.flows.item.FormItem
import app.media.capture.CapturedVideo
import app.media.thumbnail.rememberVideoThumbnail
import app.permission.rationale.ButtonRow
import app.scope.findFormScope
import app.storage2.resolvePath
import app.tabs.TLoggerComposables
import app.ui.components2.DefaultGhostButton
import app.ui.components2.MediaDialog
import app.ui.components2.chipBorder
import app.ui.components2.chipShape
import java.nio.file.Files
import java.nio.file.Path
import player.compose.videoPlayer

/**
 * Stacks the player above a button row; weight(1f) gives the player all height the row does not
 * take, so the buttons stay at the bottom. The primary button runs onDone and the secondary one
 * runs the given ConfirmVideoAction.
 */
@Composable
fun VideoPlayer(
    videoUri: Uri,
    onDone: () -> Unit,
    action: ConfirmVideoAction,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        videoPlayer(
            modifier = Modifier.fillMaxWidth().weight(1f),
            uri = videoUri,
        )
        ButtonRow.ShowButtons(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            onPrimary = onDone,
            onSecondary = action,
        )
    }
}

/**
 * Never changes data in place: every change goes out through onDataChange as a new
 * AcquisitionData, and the caller must pass the new value back in for the view to switch.
 */
@Composable
fun MediaSection(
    formInput: FormItem,
    data: AcquisitionData,
    onDataChange: (AcquisitionData) -> Unit,
    onRetry: () -> CaptureSession
) {
    val logger = TLoggerComposables.currentTLogger()

    val flowHandler = FlowViewModelProvider.rememberFlowViewModel()

    // Plain remember, so the open dialog is not restored after a configuration change, unlike the
    // camera choice in MediaDialogContent, which uses rememberSaveable.
    val showDialog = remember { mutableStateOf(false) }

    val rootPath = rememberRootPath()

    // Falls back to the composition-provided scope when none is registered for forms
    val formScope = findFormScope(FormScopeKey) ?: LocalFormScope.current

    val videoData = data.video

    if (videoData == null) {
        SectionInfo {
            FormInputHeader(formInput)
            DefaultGhostButton(
                text = stringResource(id = 2131887684),
                fullWidth = true,
                icon = painterResource(id = 2131231354),
                onClick = { showDialog.value = true },
            )
        }
    } else {

        // The stored video keeps a path relative to the root, so it is resolved against rootPath
        // before the trim screen gets it.
        val media = rootPath.resolvePath(videoData)
        VideoTrimScreen(
            path = media,
            frames = data.framesElapsedDuration,
            onDone = {
                flowHandler.dispatch(DeleteVideo(videoData.relativeFilePath))

                Files.deleteIfExists(rootPath.resolvePath(videoData))

                onDataChange(AcquisitionData(null, listOf()))
            },
            onPick = {
                onDataChange(
                    AcquisitionData(
                        data.video,
                        it
                    )
                )

            }
        )
    }

    if (showDialog.value) {
        // These states are remembered inside the if, so they exist only while the dialog is shown;
        // closing and reopening it starts again from false and nulls.
        val stopRequested = remember { mutableStateOf(false) }
        val recording = remember { mutableStateOf<ActiveRecording?>(null) }
        val recordingEvent = remember { mutableStateOf<RecordingEvent?>(null) }
        val message = remember { mutableStateOf<String?>(null) }
        MediaDialog(
            onDismissRequest = { showDialog.value = false },
            actions = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AnimatedVisibility(
                        visible = message.value != null,
                        enter = fadeIn() + scaleIn(),
                        exit = fadeOut() + scaleOut(),
                    ) {
                        Text(text = message.value.orEmpty())
                    }
                    // Copied to a local so the null check smart-casts; the state's value could
                    // change between reads.
                    val currentRecording = recording.value
                    if (currentRecording != null) {
                        // Stopping is only possible while no event is pending or the last one finished
                        val enabled = recordingEvent.value == null || recordingEvent.value is androidx.camera.video.VideoRecordEvent.Finalize
                        // Tapping only sets stopRequested; CameraScreen gets the same state object
                        // and is where the request is acted on.
                        IconButton(
                            onClick = { stopRequested.value = true },
                            enabled = enabled,
                        ) {
                            Text(text = currentRecording.toString())
                        }
                    }
                }
            },
        ) {
            // The handler gets the logger, the scope, the root path, the flow handler,
            // onDataChange, the current data and the dialog's visibility state, so it has
            // everything needed to store the confirmed video and update the section.
            MediaDialogContent(
                modifier = Modifier.fillMaxSize().padding(bottom = 16.dp),
                onRetry = onRetry,
                onVideoCaptured = VideoCapturedHandler(
                    logger,
                    formScope,
                    rootPath,
                    flowHandler,
                    onDataChange,
                    data,
                    showDialog
                ),
                recording = recording,
                stopRequested = stopRequested,
                recordingEvent = recordingEvent,
                message = message,
            )
        }
    }
}

/**
 * A null integer is shown as the text "null", because toString on a nullable Int gives that
 * string.
 */
@Composable
fun VideoThumbnail(
    videoPath: Path,
    integer: Int?,
    onClick: () -> Unit
) {

    // clip comes before clickable, so the click area and its ripple follow the rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = rememberVideoThumbnail(videoPath.toFile()),
            contentDescription = stringResource(id = 2131886516),
            modifier = Modifier.sizeIn(maxWidth = 230.dp).clip(RoundedCornerShape(4.dp)),
        )
        Icon(
            painter = painterResource(id = 2131231338),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
                .padding(20.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
        // The badge is aligned to the top-end corner of the Box, on top of the thumbnail, with its
        // own border and background so it stays readable over the image.
        Row(
            modifier = Modifier
                .padding(4.dp)
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(4.dp))
                .border(border = chipBorder(), shape = chipShape())
                .background(MaterialTheme.colorScheme.background)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.size(14.dp)) {
                Image(
                    painter = painterResource(id = 2131231287),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
                )
            }
            Text(
                text = integer.toString(),
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The caller owns the four MutableState arguments and shares them with its dialog actions; this
 * composable writes to them as well as passing them on to CameraScreen.
 */
@Composable
fun MediaDialogContent(
    modifier: Modifier,
    onRetry: () -> CaptureSession,
    onVideoCaptured: VideoCapturedHandler,
    recording: MutableState<ActiveRecording?>,
    stopRequested: MutableState<Boolean>,
    recordingEvent: MutableState<RecordingEvent?>,
    message: MutableState<String?>,
) {
    val logger = TLoggerComposables.currentTLogger()
    // Saveable, so the chosen camera survives a configuration change; CameraScreen's toggle
    // callback flips it.
    val useAlternateCamera = rememberSaveable { mutableStateOf(false) }
    // Set by VideoCaptureListener when a recording is captured; while it is null the camera is
    // shown, otherwise the player is.
    val capturedVideo = remember { mutableStateOf<CapturedVideo?>(null) }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val video = capturedVideo.value
        if (video == null) {
            // Each recording call passes DEFAULT or ALTERNATE based on the flag, so flipping it
            // makes CameraScreen use the other selection.
            CameraScreen(
                null,
                if (useAlternateCamera.value) CameraSelection.ALTERNATE else CameraSelection.DEFAULT,
                VideoCaptureListener(logger, capturedVideo),
                null,
                { useAlternateCamera.value = !useAlternateCamera.value },
                onRetry,
                recording,
                stopRequested,
                recordingEvent,
                message,
            )
        } else {
            // A captured video replaces the camera, so the recording state is cleared
            recording.value = null
            recordingEvent.value = null
            message.value = null
            // onDone clears capturedVideo, which brings back the camera to record again; the
            // confirm action gets the handler together with the captured video.
            VideoPlayer(
                videoUri = video.uri,
                onDone = { capturedVideo.value = null },
                action = ConfirmVideoAction(onVideoCaptured, video),
            )
        }
    }
}
