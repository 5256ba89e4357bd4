/*
 * Builds a new ExoPlayer on each call, with lazy preparation disabled and a local wake lock, for
 * use as a player factory.
 */
package app.media2

import android.content.Context
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

class DefaultPlayerProvider(
    private val context: Context) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        val builder = ExoPlayer.Builder(context)
        builder.setUseLazyPreparation(false)
        builder.setWakeMode(C.WAKE_MODE_LOCAL)
        return builder.build()
    }
}
