/*
 * Stops the current recording when a received index matches it. Does nothing if no recording is
 * stored or the index differs.
 */
package app.camera.permission

import app.camera.video.ActiveRecording
import app.camera.video.RecordingConfig
import app.util.MutableState2

class RecordingIndexListener(private val recordingState: MutableState2<ActiveRecording<RecordingConfig>?>) :
    (Int) -> Unit {
    override fun invoke(index: Int) {
        recordingState.value?.let { recording ->
            if (recording.matchesIndex(index)) {
                recording.stop()
            }
        }
    }
}
