/*
 * Merges the separate date and time states into one LocalDateTime and reports it through the
 * callback only when it differs from the current data.
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class DateTimeCombiner(
    private val data: DateTimeAcquisitionData,
    private val onResult: (DateTimeAcquisitionData) -> Unit,
    private val timeState: MutableState<LocalTime?>,
    private val dateState: MutableState<LocalDate?>
) {
    operator fun invoke() {
        // Combine LocalDate and LocalTime
        // And pass to the result when it changed
        val newDateTime: LocalDateTime? = timeState.value?.let { timeStateVal ->
            dateState.value?.atTime(timeStateVal)
        }
        // Skipping equal values stops repeated calls from reporting the same result again.
        if (newDateTime != data.dateTime) onResult(
            DateTimeAcquisitionData(
                newDateTime
            )
        )
    }
}
