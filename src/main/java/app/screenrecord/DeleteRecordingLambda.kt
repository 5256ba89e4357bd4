/*
 * Deletes the video of one acquisition. It dispatches a deletion event for the file's relative
 * path, then removes the resolved file, and reports the stripped data only if the file was really
 * deleted.
 */
package app.screenrecord

import app.storage2.PathResolver
import app.storage2.resolvePath
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlin.io.path.deleteIfExists

class DeleteRecordingLambda(
    private val eventLogger: FlowHandler,
    private val data: ScreenRecordingAcquisitionData,
    private val pathResolver: PathResolver,
    private val onDeleted: (data: ScreenRecordingAcquisitionData) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // data.video must be non-null here; otherwise the !! throws before any event is sent.
        val event = FlowAction.DeleteSdc(data.video!!.relativeFilePath)
        eventLogger.dispatchDefaultEvent(event)

        // If the file is already gone, the event has still been sent but onDeleted is not called.
        // On success the copy drops both the video and all frame timestamps.
        if (pathResolver.resolvePath(data.video!!).deleteIfExists()) {
            onDeleted(data.copy(video = null, framesElapsedDuration = emptyList()))
        }
    }
}
