/*
 * Draws a single-choice list where each row pairs a radio button with a label, and a tap on the
 * row or the button passes the caller a copy of data holding that row's index. No selection state
 * is kept here: a row shows as chosen only when data.selectedChoiceIndex equals its index, so
 * callers must keep the copy and recompose. renderFormInput sends a SelectItem's choices through
 * the same path.
 */
package app.ui.singlechoice

import acquisition.FormHeader
import acquisition.SectionInfo
import acquisition.SectionInfoListIndexed
import app.flows.item.FormItem
import app.ui.resolution.LocalScreenResolution
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun renderChoices(
    formInput: FormItem,
    choices: List<String>,
    data: SingleChoiceAcquisitionData,
    onSelect: (SingleChoiceAcquisitionData) -> Unit
) {
    SectionInfo {
        FormHeader(formInput)
        SectionInfoListIndexed(
            items = choices,
        ) { index, choice ->
            val isSelected = data.selectedChoiceIndex == index

            // Clicking the row repeats the radio button's handler, so the whole bordered row is a
            // tap target; the border colour comes from LocalScreenResolution.current.
            Row(
                modifier = Modifier
                    .border(BorderStroke(1.dp, LocalScreenResolution.current.outline), MaterialTheme.shapes.small)
                    .fillMaxWidth()
                    .clickable {
                        onSelect.invoke(data.copy(selectedChoiceIndex = index))
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = isSelected,
                    onClick = {
                        onSelect.invoke(data.copy(selectedChoiceIndex = index))
                    }
                )
                // Weight 1f lets the label fill the row's remaining width beside the button.
                Text(
                    text = choice,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
internal fun renderFormInput(
    formInput: FormItem.SelectItem,
    data: SingleChoiceAcquisitionData,
    handler: (SingleChoiceAcquisitionData) -> Unit,
) {
    renderChoices(formInput, formInput.choices, data, handler)
}
