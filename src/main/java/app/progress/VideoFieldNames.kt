package app.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.permission.rationale.ButtonRow
import app.files2.FileData
import app.media3.MediaFileMetadata
import fenlelia.FlowAction
import fenlelia.FlowHandler
import java.nio.file.Path
import java.time.Duration
import ntp.NTPDateTime

/** The video field's names for the project's classes (MediaSection, VideoMoveAndAcquire). */
typealias AcquisitionData = VideoAcquisitionData
typealias VideoCapturedHandler = VideoMoveAndAcquire
typealias VideoCaptureListener = VideoCreatedHandler
typealias DeleteVideo = FlowAction.DeleteVideo

object FlowViewModelProvider {
    @Composable
    fun rememberFlowViewModel(): FlowHandler = fenlelia.rememberFlowViewModel()
}

/** Flow events from the video field are the user's. */
fun FlowHandler.dispatch(event: FlowAction) = dispatchDefaultEvent(event)
fun FlowHandler.handle(event: FlowAction) = dispatchDefaultEvent(event)

val MediaFileMetadata.uri get() = fileUri
val MediaFileMetadata.id get() = hashCode

/** FileData by the names the video field gives its fields. */
fun FileData(path: String, rootDirectory: FileData.RootDirectory, containingFolder3: String, acquisitionTime: NTPDateTime?) =
    FileData(relativeFilePath = path, rootDirectory = rootDirectory, hashCode = containingFolder3, acquisitionDateTime = acquisitionTime)

/** VideoTrimScreen by the names the video field calls it with. */
@Composable
fun VideoTrimScreen(path: Path, frames: List<Duration>, onDone: () -> Unit, onPick: (List<Duration>) -> Unit) =
    VideoTrimScreen(videoPath = path, videoFrames = frames, onVideoRemove = onDone, onFramesChanged = onPick)

/** The player's delete (retake) and confirm buttons, by the names VideoPlayer gives them. */
@Composable
fun ButtonRow.ShowButtons(modifier: Modifier, onPrimary: () -> Unit, onSecondary: () -> Unit) =
    ShowButtons(modifier, primaryAction = onPrimary, secondaryAction = onSecondary)
