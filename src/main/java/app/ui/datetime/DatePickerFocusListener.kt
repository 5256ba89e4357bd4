/*
 * Opens the date picker whenever a focus change reports that the field or one of its children has
 * focus.
 */
package app.ui.datetime

import android.app.DatePickerDialog
import androidx.compose.ui.focus.FocusState

class DatePickerFocusListener(
    private val datePicker: DatePickerDialog
): (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.hasFocus) datePicker.show()
    }
}
