/*
 * Cleanup result for a Compose disposable effect. On dispose it first detaches the playback
 * listener from the player and then resets the player.
 */
package app.audio.recorder

import androidx.compose.runtime.DisposableEffectResult
import app.media2.VideoPlayer

internal class ListenerDisposable(
    private val controller: VideoPlayer,
    private val listener: PlaybackStateListener
) : DisposableEffectResult {
    override fun dispose() {
        controller.removeListener(listener)
        controller.reset()
    }
}
