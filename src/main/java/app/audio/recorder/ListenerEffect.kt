/*
 * Body of a Compose disposable effect that keeps a Compose playing flag in step with the player.
 * When the effect starts, it registers a listener that writes isPlaying into the state. It returns
 * a result that removes that listener and resets the player when the effect leaves.
 */
package app.audio.recorder

import androidx.compose.runtime.DisposableEffectResult as X_2
import androidx.compose.runtime.DisposableEffectScope as Y_2
import androidx.compose.runtime.MutableState as z0_2
import app.media2.VideoPlayer

private class ListenerEffect(
    private val controller: VideoPlayer,
    private val playingState: z0_2<Boolean>
) : (Y_2) -> X_2 {
    override fun invoke(scope: Y_2): X_2 {
        // A new listener is made on each run, so each dispose removes only the listener that its
        // own run added.
        val listener = PlaybackStateListener(playingState)
        controller.addListener(listener)
        return ListenerDisposable(controller, listener)
    }
}
