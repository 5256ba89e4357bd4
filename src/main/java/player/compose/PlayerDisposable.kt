/*
 * Effect cleanup that detaches the given PlaybackCallback from the player, then calls reset on it.
 */
package player.compose

import androidx.compose.runtime.DisposableEffectResult
import app.media2.VideoPlayer

internal class PlayerDisposable(
    private val player: VideoPlayer, private val listener: PlaybackCallback
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.reset()
    }
}
