/*
 * Formats a duration as unpadded hours, then minutes, seconds and milliseconds, so 3725.5 seconds
 * gives 1:02:05.500.
 */
package app.report4

import java.time.Duration
import java.util.Locale

object DurationFormatter {

    fun formatDuration(duration: Duration): String {

        return String.format(Locale.getDefault(), "%d:%02d:%02d.%03d",
            duration.seconds / 3600,
            (duration.seconds % 3600) / 60,
            duration.seconds.mod(60L).toInt(),
            duration.nano / 1000000
        )
    }
}
