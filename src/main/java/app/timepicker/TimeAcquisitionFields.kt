/*
 * Renders a form field whose time is picked in a platform TimePickerDialog instead of typed. One
 * remembered dialog opens when the text field is pressed, gains focus, or its trailing clock
 * button is clicked. Its TimeSetListener builds new TimeAcquisitionData and hands it to
 * onDataChange. The caller then recomposes with that data, which updates the shown text and,
 * through a keyed effect, the dialog's selected time.
 */
package app.timepicker

import acquisition.FormHeader
import acquisition.SectionInfo
import android.app.TimePickerDialog
import android.text.format.DateFormat
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.flows.item.FormItem
import app.ui.components2.TextField
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun TimeAcquisitionField(
    formInput: FormItem.NoteItem,
    data: TimeAcquisitionData,
    onDataChange: (TimeAcquisitionData) -> Unit,
) {
    val context = LocalContext.current
    // remember keeps one dialog across recompositions, so its listener holds the callback and data
    // from the first composition; it opens at the current hour and minute.
    val timePickerDialog = remember {
        val is24HourView = DateFormat.is24HourFormat(context)
        val now = LocalTime.now()
        TimePickerDialog(
            context,
            TimeSetListener(onDataChange, data),
            now.hour,
            now.minute,
            is24HourView
        )
    }

    val loadedTime = data.time
    // Keyed on the time, so it reruns only when that changes; loading 14:30 sets the dialog to
    // hour 14, minute 30, while null leaves it where it was.
    LaunchedEffect(loadedTime) {
        data.time?.let {
            timePickerDialog.updateTime(it.hour, it.minute)
        }
    }

    val timeFormatter = remember { DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT) }
    // Localized short style, e.g. 2:30 PM in a US English locale; no time yields an empty string,
    // so the placeholder shows.
    val loadedTimeString = loadedTime?.let { timeFormatter.format(it) } ?: ""

    SectionInfo {
        FormHeader(formInput)
        val holder = remember { MutableInteractionSource() }
        // Tapping the field opens the picker
        LaunchedEffect(holder) {
            // Collects for as long as this composition lives; each finished press shows the
            // dialog.
            holder.interactions.collect {
                if (it is PressInteraction.Release) {
                    timePickerDialog.show()
                }
            }
        }
        // Focus also opens the picker, covering keyboard or accessibility navigation that produces
        // no press.
        val modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged {
                if (it.hasFocus) {
                    timePickerDialog.show()
                }
            }
        // Typed text is discarded, so the value changes only through the picker.
        val ignoreChanges = IgnoreStringAction
        TextField(
            modifier = modifier,
            value = loadedTimeString,
            readOnly = false,
            onNewValue = ignoreChanges,
            // Placeholder text resource of the time field
            placeholder = stringResource(2131887598),
            trailingIcon = {
                IconButton(
                    onClick = { timePickerDialog.show() },
                    content = TimePickerPreviews.previewContent
                )
            },
            interactionSource = holder
        )
    }
}
