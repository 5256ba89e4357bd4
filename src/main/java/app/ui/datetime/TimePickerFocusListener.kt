/*
 * Opens the time picker whenever a focus change reports that the field or one of its children has
 * focus.
 */
package app.ui.datetime

import android.app.TimePickerDialog
import androidx.compose.ui.focus.FocusState

class TimePickerFocusListener(
    private val timePicker: TimePickerDialog
): (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.hasFocus) timePicker.show()
    }
}
