/*
 * Function object that builds an ExoPlayer which prepares media eagerly instead of lazily and
 * holds a local wake lock while playing.
 */
package app.audio.recorder

import android.content.Context
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

class PlayerFactory(
    private val context: Context
) : () -> ExoPlayer {
    override operator fun invoke(): ExoPlayer = ExoPlayer.Builder(context)
        .setUseLazyPreparation(false)
        .setWakeMode(C.WAKE_MODE_LOCAL)
        .build()
}
