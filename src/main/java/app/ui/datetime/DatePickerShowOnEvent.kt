/*
 * Opens the date picker on every released press collected from the interaction source, and ignores
 * all other interactions.
 */
package app.ui.datetime

import android.app.DatePickerDialog
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

class DatePickerShowOnEvent(
    private val stateHolder: MutableInteractionSource,
    private val datePicker: DatePickerDialog
) {
    /**
     * This suspends while collecting, so it belongs in a coroutine scoped to the field; a
     * cancelled press emits no release and shows nothing.
     */
    suspend operator fun invoke() {
        stateHolder.interactions.collect {
            when (it) {
                is PressInteraction.Release -> datePicker.show()
                else -> {}
            }
        }
    }
}
