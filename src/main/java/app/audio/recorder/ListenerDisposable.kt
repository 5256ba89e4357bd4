package app.audio.recorder

import Q0.X_2
import app.media2.VideoPlayer

internal class ListenerDisposable(
    private val controller: VideoPlayer,
    private val listener: PlaybackStateListener
) : X_2 {
    override fun a() {
        // The listener is detached first, so later player callbacks no longer write the playing
        // state.
        controller.removeListener(listener)
        controller.prepare()
    }
}
