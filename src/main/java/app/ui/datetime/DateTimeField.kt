/*
 * Renders a date field and a time field for a form item, each opening a platform picker dialog.
 * Picked values go into local state seeded from data.dateTime. Once both parts exist, an effect
 * joins them into a LocalDateTime and sends a copy of data through onDataChange. The dialogs are
 * built once and reach the latest setters through rememberUpdatedState, while a second effect
 * pushes incoming data.dateTime values back into them. Each field shows its selected part in short
 * localized style, or nothing when that part is unset.
 */
package app.ui.datetime

import acquisition.FormHeader
import app.R
import acquisition.SectionInfo
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.flows.item.FormItem.MaskItem
import app.ui.components2.TextField
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun DateTimeFieldContent(
    formInput: MaskItem,
    data: DateTimeAcquisitionData,
    onDataChange: (DateTimeAcquisitionData) -> Unit
) {
    val context = LocalContext.current
    // selectedDate/Time are derived from data.dateTime and are reset whenever data.dateTime changes.
    val (selectedDate, setSelectedDate) = remember(data.dateTime) { mutableStateOf<LocalDate?>(data.dateTime?.toLocalDate()) }
    val (selectedTime, setSelectedTime) = remember(data.dateTime) { mutableStateOf<LocalTime?>(data.dateTime?.toLocalTime()) }
    // The dialog listeners are created only once, so they call setters through these holders.
    // Because the state is recreated whenever data.dateTime changes, a setter captured directly
    // would write to a discarded state.
    val currentSetSelectedDate = rememberUpdatedState(setSelectedDate)
    val currentSetSelectedTime = rememberUpdatedState(setSelectedTime)

    // Built once and kept across recompositions. Its listener calls the current date setter.
    val datePickerDialog = remember {
        DatePickerDialog(context).apply {
            setOnDateSetListener { _, year, month, dayOfMonth ->
                // DatePickerDialog months are zero-based
                currentSetSelectedDate.value(LocalDate.of(year, month + 1, dayOfMonth))
            }
        }
    }

    // The picker starts at the current clock hour and minute. The device's 12/24-hour setting is
    // read only here, at creation.
    val timePickerDialog = remember {
        val is24Hours = android.text.format.DateFormat.is24HourFormat(context)
        val now = LocalTime.now()
        TimePickerDialog(
            context,
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                currentSetSelectedTime.value(LocalTime.of(hourOfDay, minute))
            },
            now.hour,
            now.minute,
            is24Hours
        )
    }
    // Runs when the selected date or time changes; once both are set, reports them through onDataChange.
    LaunchedEffect(selectedTime, selectedDate) {
        // Nothing is reported while one part is still null. For example, picking a time first
        // reports nothing, and the later date pick triggers the report with both parts.
        if (selectedDate != null && selectedTime != null) {
            onDataChange(data.copy(dateTime = LocalDateTime.of(selectedDate, selectedTime)))
        }
    }

    // Keeps both dialogs in sync with the current value of data.dateTime.
    LaunchedEffect(data.dateTime) {
        data.dateTime?.let {
            // java.time months are 1-based while the dialog expects 0-based months, so a
            // monthValue of 3 is passed as 2.
            datePickerDialog.updateDate(it.year, it.monthValue - 1, it.dayOfMonth)
            timePickerDialog.updateTime(it.hour, it.minute)
        }
    }

    // Formatters are built once and use the SHORT localized style, so the text follows the default
    // locale's short date and time patterns.
    val dateFormat = remember { DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT) }
    // An unset date shows as an empty field; the time string on the following lines works the same
    // way.
    val dateString = selectedDate?.format(dateFormat) ?: ""
    val timeFormat = remember { DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT) }
    val timeString = selectedTime?.format(timeFormat) ?: ""



    SectionInfo {

        FormHeader(formInput)

        // Not attached to any field; only observed here.
        val dateDialogInteractionSource = remember { MutableInteractionSource() }
        LaunchedEffect(dateDialogInteractionSource) {
            dateDialogInteractionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) datePickerDialog.show()
            }
        }

        val dateInteractionSource = remember { MutableInteractionSource() }
        // The effect is keyed on the remembered source, so its collector starts once. It opens the
        // date picker each time a press on the date field is released.
        LaunchedEffect(dateInteractionSource) {
            dateInteractionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) datePickerDialog.show()
            }
        }

        val timeInteractionSource = remember { MutableInteractionSource() }
        LaunchedEffect(timeInteractionSource) {
            timeInteractionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) timePickerDialog.show()
            }
        }



        // The empty onNewValue drops typed text, so the shown date changes only through the
        // dialog. Gaining focus, releasing a press and tapping the trailing icon each open the
        // date dialog.
        TextField(

            modifier = Modifier

                .fillMaxWidth()

                .onFocusChanged { if (it.isFocused) datePickerDialog.show() },

            value = dateString,

            onNewValue = { },

            label = stringResource(R.string.date),

            readOnly = false,

            interactionSource = dateInteractionSource,

            trailingIcon = {

                IconButton(onClick = { datePickerDialog.show() }) {

                    Icon(Icons.Default.CalendarToday, contentDescription = null)

                }

            }

        )



        // Works like the date field but for the time part, opening timePickerDialog and showing
        // timeString.
        TextField(

            modifier = Modifier

                .fillMaxWidth()

                .onFocusChanged { if (it.isFocused) timePickerDialog.show() },

            value = timeString,

            onNewValue = { },

            label = stringResource(R.string.time),

            readOnly = false,

            interactionSource = timeInteractionSource,

            trailingIcon = {

                IconButton(onClick = { timePickerDialog.show() }) {

                    Icon(Icons.Default.AccessTime, contentDescription = null)

                }

            }

        )

    }

}
