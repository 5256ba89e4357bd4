/*
 * Suspend block that reports playback progress to an optional callback as the playing flag,
 * position and duration, read from Compose state when it runs.
 */
package app.audio.recorder

import androidx.compose.runtime.MutableLongState as x0_2
import androidx.compose.runtime.MutableState as z0_2
import kotlinx.coroutines.CoroutineScope as K_2

private class ProgressReporter(
    private val onProgress: ((Boolean, Long, Long) -> Unit)?,
    private val playing: z0_2<Boolean>,
    private val position: x0_2,
    private val duration: x0_2
) : suspend (K_2) -> Unit {
    override suspend fun invoke(scope: K_2) {
        // The position is capped at the duration: a position of 5200 with a duration of 5000
        // reports 5000. With no callback set, nothing happens.
        onProgress?.invoke(
            playing.value,
            position.longValue.coerceAtMost(duration.longValue),
            duration.longValue
        )
    }
}
