/*
 * Handles a confirmed video in order. It moves the file into storage under a folder named by the
 * video id, records a RecordVideo flow action and reads frame timestamps from the moved file. It
 * then passes a copy of acquisitionData carrying the new FileData and those timestamps to
 * onAcquired, and clears the preview loading flag. An exception in any step skips all later ones,
 * so the flag stays true.
 */
package app.progress

import Q0.z0_2
import app.schema.metadata.DirectoryResolver as PathResolver
import app.storage2.PathResolver as DirectoryResolver
import app.schema.metadata.resolvePath
import app.media3.MediaFileMetadata
import app.media2.VideoMetadata
import app.files2.FileData
import fenlelia.FlowAction
import fenlelia.FlowHandler
import logging.Logger2
import logging.info
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * The import aliases swap names: pathResolver is an app.schema.metadata.DirectoryResolver and
 * storage is an app.storage2.PathResolver.
 */
class VideoMoveAndAcquire(
    private val logger: Logger2,
    private val pathResolver: PathResolver,
    private val storage: DirectoryResolver,
    private val flowHandler: FlowHandler,
    private val onAcquired: (VideoAcquisitionData) -> Unit,
    private val acquisitionData: VideoAcquisitionData,
    private val previewIsLoading: z0_2<Boolean>
) : (MediaFileMetadata) -> Unit {
    override fun invoke(video: MediaFileMetadata) {
        val fileUri = video.fileUri
        logger.info("Video confirmed at $fileUri")
        val videoFile = B2.a_2.a(fileUri)
        val destination = pathResolver.resolveFile(videoFile.name)
        val videoId = video.id.toString()
        val fileData = FileData(
            path = destination.toString(),
            rootDirectory = FileData.RootDirectory.Files,
            containingFolder3 = videoId,
            acquisitionTime = video.acquisitionTime
        )
        val destinationAbsoluteFile = resolvePath(storage, fileData)
        // Files.move needs the parent folder to exist, and createDirectories does nothing when it
        // already does.
        Files.createDirectories(destinationAbsoluteFile.parent)
        Files.move(
            videoFile.toPath(),
            destinationAbsoluteFile,
            StandardCopyOption.REPLACE_EXISTING
        )
        logger.info("Video moved to $destinationAbsoluteFile")

        flowHandler.handle(FlowAction.RecordVideo(videoId))

        val framesElapsedDuration = VideoMetadata.getFrameTimestamps(destinationAbsoluteFile)
        onAcquired(
            acquisitionData.copy(
                video = fileData,
                framesElapsedDuration = framesElapsedDuration
            )
        )
        previewIsLoading.value = false
    }
}
