package app.screenrecord

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import androidx.compose.runtime.MutableState
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Lambda function that formats a Duration into a human-readable string.
 * 
 * @property durationState State holder for the duration to format
 * @property formatter The MeasureFormat to use for formatting
 */
class FormatDurationLambda(
    private val durationState: MutableState<Duration>,
    private val formatter: MeasureFormat
) : () -> String {
    
    /**
     * Invokes the lambda function to format the duration.
     * @return A formatted string representation of the duration
     */
    override fun invoke(): String {
        val elapsed = durationState.value
        // Total hours, not the hours component, so 26 hours shows as 26 rather than wrapping into
        // days.
        val hours = elapsed.toLong(DurationUnit.HOURS)
        val minutes = (elapsed.inWholeMinutes % 60).toInt()
        val seconds = (elapsed.inWholeSeconds % 60).toInt()
        
        val measures = buildList {
            // Zero units are skipped: 1 h 0 min 5 s gives hour and second measures only.
            if (hours != 0L) {
                add(Measure(hours, MeasureUnit.HOUR))
            }
            if (minutes != 0) {
                add(Measure(minutes, MeasureUnit.MINUTE))
            }
            // Seconds are always added, so a zero duration still yields one measure.
            add(Measure(seconds, MeasureUnit.SECOND))
        }
        
        return formatter.formatMeasures(*measures.toTypedArray())
    }
}
