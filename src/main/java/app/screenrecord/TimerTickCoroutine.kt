package app.screenrecord

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.isActive
import kotlin.time.Duration
import kotlin.time.TimeMark

/**
 * Coroutine lambda that continuously updates the elapsed time value.
 * 
 * @property markState State holder for the time mark
 * @property enabled Whether the timer should be running
 */
class TimerTickCoroutine(
    private val markState: MutableState<TimeMark?>,
    private val enabled: Boolean
) : suspend (ProduceStateScope<Duration>) -> Unit {
    
    /**
     * Invokes the lambda function to update the timer once per frame.
     * 
     * @param scope State holder for the current elapsed time value
     */
    override suspend fun invoke(scope: ProduceStateScope<Duration>) {
        // Runs until the produceState scope is cancelled; each pass suspends for one frame, so the
        // value updates at most once per frame.
        while (scope.isActive) {
            withFrameNanos {
                if (enabled) {
                    // A null mark reads as zero elapsed time.
                    scope.value = markState.value?.elapsedNow() ?: Duration.ZERO
                }
            }
        }
    }
}
