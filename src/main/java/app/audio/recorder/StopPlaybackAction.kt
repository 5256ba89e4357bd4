/*
 * Suspend block that halts playback when it runs by turning off the player's play-when-ready flag.
 */
package app.audio.recorder

import kotlinx.coroutines.CoroutineScope as K_2
import app.media2.VideoPlayer

private class StopPlaybackAction(
    private val controller: VideoPlayer
) : suspend (K_2) -> Unit {
    override suspend fun invoke(scope: K_2) {
        controller.setPlayWhenReady(false)
    }
}
