package app.screenrecord

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Coroutine lambda that starts the timer by recording the current mark on the timeline.
 * 
 * @property markState State holder for the time mark
 * @property shouldStart Whether the timer should be started
 */
class StartTimeMarkCoroutine(
    private val markState: MutableState<TimeMark?>,
    private val shouldStart: Boolean
) : suspend (CoroutineScope) -> Unit {
    
    /**
     * Starts the timer if conditions are met.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // When shouldStart is false the stored mark is left untouched, so an earlier start time is
        // kept.
        if (shouldStart) {
            markState.value = TimeSource.Monotonic.markNow()
        }
    }
}
