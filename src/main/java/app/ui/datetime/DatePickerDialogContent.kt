/*
 * Shows an icon button with the shared calendar icon, and tapping it opens the date picker dialog
 * given at construction.
 */
package app.ui.datetime

import android.app.DatePickerDialog
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class DatePickerDialogContent(
    private val datePicker: DatePickerDialog
): @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        IconButton(
            onClick = { datePicker.show() },
            content = DialogComposables.dateFieldContent
        )
    }
}
