/*
 * Calls pause on the player when isPlaying is true, and play otherwise. The isPlaying state itself
 * is left unchanged.
 */
package app.progress

import androidx.compose.runtime.MutableState
import app.media2.VideoPlayer

class TogglePlayback(
    private val player: VideoPlayer,
    private val isPlaying: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isPlaying.value) {
            player.pause()
        } else {
            player.play()
        }
    }
}
