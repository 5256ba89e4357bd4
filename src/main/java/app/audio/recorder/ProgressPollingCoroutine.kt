package app.audio.recorder

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.withFrameMillis
import app.media2.VideoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ProgressPollingCoroutine(
    private val player: VideoPlayer,
    private val positionState: MutableLongState,
    private val durationState: MutableLongState
) {
    // Refreshes the playback position and duration once per frame while the scope is active
    suspend fun CoroutineScope.poll() {
        // withFrameMillis needs a frame clock in the coroutine context, so this loop must run in a
        // Compose scope. It writes once per frame.
        while (isActive) {
            withFrameMillis {
                positionState.longValue = player.currentPosition
                durationState.longValue = player.duration
            }
        }
    }
}
