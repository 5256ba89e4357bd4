package player.compose

import w6.T0_2

/**
 * Forwards each g0 flag; a null callback ignores events.
 */
internal class PlaybackCallback(
    private val callback: ((Boolean) -> Unit)?
) : T0_2.c_2 {
    override fun g0(isPlaying: Boolean) {
        callback?.invoke(isPlaying)
    }
}
