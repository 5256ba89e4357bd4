/*
 * Logs each recording event, stores it as the latest event, and on a Finalize event passes the
 * output Uri to onSaved.
 */
package app.camera.permission

import android.net.Uri
import androidx.core.util.Consumer
import app.camera.video.PickerOptions
import app.util.MutableState2
import logging.Logger2

class RecordingEventListener(
    private val logger: Logger2,
    private val recordingState: MutableState2<PickerOptions?>,
    private val onSaved: (Uri) -> Unit
) :
    Consumer<PickerOptions> {
    override fun accept(event: PickerOptions) {
        val msg: String = event.toString()
        logger.debug(msg)
        recordingState.value = event
        // Other event kinds only update state; the callback fires once for each Finalize event
        // received.
        if (event is PickerOptions.Finalize) {
            val uri: Uri = event.outputResults.outputUri
            onSaved(uri)
        }
    }
}
