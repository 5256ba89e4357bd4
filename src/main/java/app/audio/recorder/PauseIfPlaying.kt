/*
 * Callback that pauses the player, but only once the player reports that it is prepared.
 */
package app.audio.recorder

import app.media2.VideoPlayer

private class PauseIfPlaying(
    private val controller: VideoPlayer
) : () -> Unit {
    override fun invoke() {
        if (controller.isPrepared) {
            controller.pause()
        }
    }
}
