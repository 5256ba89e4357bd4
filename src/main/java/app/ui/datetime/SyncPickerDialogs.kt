/*
 * Copies the current date and time into both picker dialogs so that they open on it; with null
 * data, both dialogs keep their previous values.
 */
package app.ui.datetime

import android.app.DatePickerDialog
import android.app.TimePickerDialog

class SyncPickerDialogs(
    private val data: DateTimeAcquisitionData,
    private val datePicker: DatePickerDialog,
    private val timePicker: TimePickerDialog
) {
    operator fun invoke() {
        data.dateTime?.let {
            // The month drops by one because the dialog counts months from 0.
            datePicker.updateDate(
                it.year, it.monthValue - 1, it.dayOfMonth
            )
            timePicker.updateTime(
                it.hour, it.minute
            )
        }
    }
}
