/*
 * Media3 player listener that copies each isPlaying change into a Compose state, so code that
 * reads that state recomposes.
 */
package app.audio.recorder

import androidx.compose.runtime.MutableState as z0_2
import androidx.media3.common.Player

internal class PlaybackStateListener(
    private val playingState: z0_2<Boolean>
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playingState.value = isPlaying
    }
}
