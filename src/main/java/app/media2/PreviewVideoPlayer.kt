package app.media2

import android.net.Uri
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The VideoPlayer of inspection mode (LocalInspectionMode): it plays nothing and builds no
 * ExoPlayer, so a preview composes without one.
 */
class PreviewVideoPlayer : VideoPlayer {
    override fun play() {}
    override fun pause() {}
    override fun stop() {}
    override fun seekTo(position: Long) {}
    override fun setPlayWhenReady(playWhenReady: Boolean) {}
    override val isPlaying: Boolean = false
    override val currentPosition: Long = 0L
    override val duration: Long = 0L
    override fun setSource(uri: Uri) {}
    override fun prepare() {}
    override fun reset() {}
    override val isEnded: Boolean = false
    override val isPrepared: Boolean = false
    override val trackSelector = null
    override val player: ExoPlayer get() = error("No ExoPlayer in inspection mode")
    override fun addListener(listener: Player.Listener) {}
    override fun removeListener(listener: Player.Listener) {}
}
