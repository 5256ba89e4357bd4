package app.camera.ui

import app.util.ComposeState
import app.util.MutableState2
import java.time.Duration
import video.PickerOptions

// Formats the recorded duration as mm:ss, or clears it when there is no recording event.
internal fun formatRecordingTimer(
    recordingStats: ComposeState<PickerOptions?>,
    durationText: MutableState2<String?>,
) {
    val videoRecordEvent = recordingStats.value
    // A null event clears the text to null instead of showing zero.
    durationText.value =
        videoRecordEvent?.let {
            // Minutes are not wrapped into hours, so 3725 seconds shows as 62:05.
            val javaDuration = Duration.ofNanos(it.duration.nanos)
            String.format(
                "%02d:%02d",
                javaDuration.seconds / 60,
                javaDuration.seconds.mod(60),
            )
        }
}
