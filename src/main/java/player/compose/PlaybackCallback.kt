package player.compose

import androidx.media3.common.Player

/**
 * Forwards each onIsPlayingChanged flag; a null callback ignores events.
 */
internal class PlaybackCallback(
    private val callback: ((Boolean) -> Unit)?
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        callback?.invoke(isPlaying)
    }
}
