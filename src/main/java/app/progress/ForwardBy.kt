/*
 * Moves playback ahead by offsetMillis from the position held in state, and passes the target
 * time, the duration, the player and the position state to seekTo.
 */
package app.progress

import androidx.compose.runtime.MutableState
import app.media2.VideoPlayer
import java.time.Duration

class ForwardBy(
    private val offsetMillis: Float,
    private val position: MutableState<Duration>,
    private val duration: Duration,
    private val player: VideoPlayer
) : () -> Unit {
    override fun invoke() {
        val millis = position.value.toMillis()
        // toLong drops any fraction of the offset, so 1500.9 adds 1500 ms.
        val positionMillis = millis + offsetMillis.toLong()
        seekTo(
            millis = positionMillis,
            duration = duration,
            exoPlayer = player,
            position = position
        )
    }
}
