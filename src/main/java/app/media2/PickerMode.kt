package app.media2

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The VideoPlayer that rememberPlayer builds outside inspection mode: each call goes to the
 * ExoPlayer that the provider built.
 */
class PickerMode(override val player: ExoPlayer) : VideoPlayer {
    override fun play() = player.play()
    override fun pause() = player.pause()
    override fun stop() = player.stop()
    override fun seekTo(position: Long) = player.seekTo(position)
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    override val isPlaying: Boolean get() = player.isPlaying
    override val currentPosition: Long get() = player.currentPosition
    // ExoPlayer answers C.TIME_UNSET before the duration is known; callers clamp positions to it.
    override val duration: Long get() = player.duration.coerceAtLeast(0L)

    // Sets the source only; the player prepares it when asked to.
    override fun setSource(uri: Uri) = player.setMediaItem(MediaItem.fromUri(uri))
    override fun prepare() = player.prepare()
    override fun reset() = player.release()
    override val isEnded: Boolean get() = player.playbackState == Player.STATE_ENDED
    override val isPrepared: Boolean get() = player.playbackState != Player.STATE_IDLE

    override val trackSelector get() = player.trackSelector
    override fun addListener(listener: Player.Listener) = player.addListener(listener)
    override fun removeListener(listener: Player.Listener) = player.removeListener(listener)
}
