/*
 * Turns a slider value into a playback time by multiplying it by the total duration in
 * milliseconds, then seeks there. For example, 0.25 of 200000 ms seeks to 50000.
 */
package app.progress

import androidx.compose.runtime.MutableState
import app.media2.VideoPlayer
import java.time.Duration

class SeekOnSlide(
    private val duration: Duration,
    private val player: VideoPlayer,
    private val position: MutableState<Duration>
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        val total = duration.toMillis()
        val millis = (it * total).toLong()
        seekTo(
            millis = millis,
            duration = duration,
            exoPlayer = player,
            position = position
        )
    }
}
