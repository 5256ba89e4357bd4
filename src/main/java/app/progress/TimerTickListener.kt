/*
 * Converts each millisecond tick into a Duration held in state, e.g. 1500 becomes 1.5 seconds;
 * ticks arriving while enabled is false are dropped.
 */
package app.progress

import androidx.compose.runtime.MutableState
import java.time.Duration

internal class TimerTickListener(
    private val enabled: MutableState<Boolean>,
    private val duration: MutableState<Duration>
) : (Long) -> Unit {
    override fun invoke(p0: Long) {
        if (enabled.value) {
            val duration2 = Duration.ofMillis(p0)
            duration.value = duration2
        }
    }
}
