package app.media2

import android.net.Uri
import w6.T0_2
import w6.p_2
import w6.q0_2

/**
 * trackSelector and player expose the underlying objects for callers that need more than these
 * methods.
 */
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

    val trackSelector: q0_2
    val player: p_2

    fun addListener(listener: T0_2.c_2)
    fun removeListener(listener: T0_2.c_2)
}
