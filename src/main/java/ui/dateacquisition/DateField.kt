/*
 * Shows a read-only form text field with the chosen date in the locale's short format, and picks
 * dates through a platform DatePickerDialog. The dialog is built once, reports each pick through
 * onDataChange and then clears focus. Whenever data.date changes, the dialog is moved to that
 * date. The dialog opens on a released press, on gaining focus, or from the trailing calendar
 * icon.
 */
package ui.dateacquisition

import acquisition.FormHeader
import acquisition.SectionInfo
import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import app.flows.item.FormItem
import app.ui.components2.TextField
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange

@Composable
internal fun DateField(
    formInput: FormItem.CodeItem,
    data: DateAcquisitionData,
    onDataChange: (DateAcquisitionData) -> Unit,
) {
    val focusManager: FocusManager = LocalFocusManager.current
    val context: Context = LocalContext.current
    // The dialog is kept across recompositions, so its listener keeps the onDataChange and
    // focusManager from the first composition.
    val dialog =
        remember {
            DatePickerDialog(context).apply {
                // The picker's month is 0-based and LocalDate's is 1-based, so picking March gives
                // month 2, stored as 3.
                setOnDateSetListener { _, year, month, dayOfMonth ->
                    onDataChange(
                        DateAcquisitionData(
                            date = LocalDate.of(year, month + 1, dayOfMonth),
                        ),
                    )

                    // Dropping focus lets the next focus gain fire onFocusChanged and reopen the
                    // dialog.
                    focusManager.clearFocus()
                }
            }
        }

    // A null date leaves the dialog on whatever it showed before.
    LaunchedEffect(data.date) {
        data.date?.let {
            // This is the reverse shift, so a March date passes month 2.
            dialog.updateDate(it.year, it.monthValue - 1, it.dayOfMonth)
        }
    }

    val dateFormat = remember { DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT) }
    // A null date shows as an empty string.
    val formatted = data.date?.let { dateFormat.format(it) }.orEmpty()

    SectionInfo {
        FormHeader(formInput)
        // One remembered source is shared with the TextField below, so its presses reach this
        // collector.
        remember { MutableInteractionSource() }.apply {
            LaunchedEffect(this) {
                // Collection runs until this effect leaves composition or its key changes.
                interactions.collect {
                    // Only released presses open the dialog; all others are ignored.
                    if (it is PressInteraction.Release) {
                        dialog.show()
                    }
                }
            }
            TextField(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            // Opens the dialog whenever focus arrives, not only on a press.
                            if (it.hasFocus) dialog.show()
                        },
                value = formatted,
                readOnly = true,
                // placeholder text resource of the date field
                placeholder = stringResource(2131887595),
                trailingIcon = {
                    IconButton(onClick = { dialog.show() }) {
                        Icon(
                            imageVector = Icons.Filled.DateRange,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                },
                interactionSource = this,
                onNewValue = {},
            )
        }
    }
}
