/*
 * Turns the hour and minute picked in the dialog into new TimeAcquisitionData for the callback.
 */
package app.timepicker

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.time.LocalTime

internal class TimeSetListener(
    private val onDataChange: (TimeAcquisitionData) -> Unit,
    private val data: TimeAcquisitionData,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Seconds and nanoseconds are zero; LocalTime.of throws for an hour outside 0–23 or a
        // minute outside 0–59.
        val timeChosen = LocalTime.of(hourOfDay, minute)

        onDataChange(TimeAcquisitionData(timeChosen))
        LocalTime.now()
    }
}
