/*
 * Shows an icon button with the shared clock icon, and tapping it opens the time picker dialog
 * given at construction.
 */
package app.ui.datetime

import android.app.TimePickerDialog
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class TimePickerDialogContent(
    private val timePicker: TimePickerDialog
): @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        IconButton(
            onClick = { timePicker.show() },
            content = DialogComposables.timeFieldContent
        )
    }
}
