/*
 * Passes onUpdate a copy of the captured data with its frame timestamps replaced by the given
 * list; all other fields stay as captured.
 */
package app.screenrecord

import java.time.Duration

class FramesUpdateLambda(
    private val onUpdate: (data: ScreenRecordingAcquisitionData) -> Unit,
    private val data: ScreenRecordingAcquisitionData,
) : (List<Duration>) -> Unit {
    override fun invoke(frames: List<Duration>) {
        onUpdate(data.copy(framesElapsedDuration = frames))
    }
}
