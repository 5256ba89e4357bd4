/*
 * Moves playback back by offsetMillis from the stored position and gives the result to seekTo.
 * Nothing here stops the result going below zero: 3000 ms minus 5000 gives -2000.
 */
package app.progress

import androidx.compose.runtime.MutableState
import app.media2.VideoPlayer
import java.time.Duration

class RewindBy(
    private val offsetMillis: Float,
    private val position: MutableState<Duration>,
    private val duration: Duration,
    private val player: VideoPlayer
) : () -> Unit {
    override fun invoke() {
        val millis = position.value.toMillis()
        val positionMillis = millis - offsetMillis.toLong()
        seekTo(
            millis = positionMillis,
            duration = duration,
            exoPlayer = player,
            position = position
        )
    }
}
