/*
 * Declares the player contract the composables use: transport controls, position and duration
 * readouts, source and lifecycle calls, and direct access to the underlying ExoPlayer and its
 * listeners.
 */
package app.media2

import android.net.Uri
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.TrackSelector

interface VideoPlayer {
    // Playback control
    fun play()
    fun pause()
    fun stop()
    fun seekTo(position: Long)
    fun setPlayWhenReady(playWhenReady: Boolean)

    // State
    val isPlaying: Boolean
    val currentPosition: Long
    val duration: Long

    // Source configuration
    fun setSource(uri: Uri)

    // Lifecycle
    fun prepare()
    fun reset()
    val isEnded: Boolean
    val isPrepared: Boolean

    /**
     * Nullable, so an implementation may expose no track selector.
     */
    val trackSelector: TrackSelector?
    val player: ExoPlayer

    fun addListener(listener: Player.Listener)
    fun removeListener(listener: Player.Listener)
}
