/*
 * Writes the date picked in a date dialog into the shared nullable date state.
 */
package app.ui.datetime

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.MutableState
import java.time.LocalDate

class DateSetListener(
    private val dateState: MutableState<LocalDate?>
): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The dialog numbers months from 0 while LocalDate starts at 1, so month 0 becomes
        // January.
        dateState.value = LocalDate.of(year, month + 1, dayOfMonth)
    }
}
