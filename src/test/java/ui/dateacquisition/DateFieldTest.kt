/*
 * Renders DateField for a date item with no answer yet and taps its field. It then sets a day on
 * the DatePickerDialog that Robolectric shows and presses the positive button. The answer callback
 * must receive that day as a LocalDate.
 */
package ui.dateacquisition

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.flows.item.FormItem
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.createComposeRule

/** A date step's field: tapping it opens the picker, and the picked day is answered with its calendar month. */
@RunWith(RobolectricTestRunner::class)
class DateFieldTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun pickedDateIsAnsweredWithItsMonth() {
        var answer: DateAcquisitionData? = null
        compose.setContent {
            DateField(FormItem.CodeItem("visit", "date", "Visit date", null, null, true, null), DateAcquisitionData(null)) { answer = it }
        }
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.waitForIdle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker counts months from zero, so month 2 is the third month, which LocalDate.of
        // writes as 3.
        dialog.updateDate(2026, 2, 14)
        // The positive button makes the dialog call its date-set listener.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(LocalDate.of(2026, 3, 14), answer?.date)
    }
}
