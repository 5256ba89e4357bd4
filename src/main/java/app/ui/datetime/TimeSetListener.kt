/*
 * Writes the hour and minute picked in a time dialog into the shared time state, with seconds left
 * at zero.
 */
package app.ui.datetime

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.compose.runtime.MutableState
import java.time.LocalTime

class TimeSetListener(
    private val timeState: MutableState<LocalTime?>
): TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // hourOfDay is always 0 to 23 in either display mode, which is the range LocalTime
        // expects.
        timeState.value = LocalTime.of(hourOfDay, minute)
    }
}
