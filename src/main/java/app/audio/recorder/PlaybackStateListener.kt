package app.audio.recorder

import Q0.z0_2
import w6.T0_2

internal class PlaybackStateListener(
    private val playingState: z0_2<Boolean>
) : T0_2.c_2 {
    /**
     * Copies every playing change into playingState, in callback order.
     */
    override fun g0(isPlaying: Boolean) {
        playingState.value = isPlaying
    }
}
