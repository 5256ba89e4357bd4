/*
 * Renders a multiple-choice form section as one bordered row per choice, each with a checkbox and
 * a label, and reports selection changes to the caller. The selection lives only in the passed-in
 * data. Both the checkbox and a click on the whole row call toggle, which logs a tap through the
 * flow view model and hands onDataChange a new data object with the index added or removed.
 * Nothing is kept locally, so the rows update only once the caller passes the new data back in.
 */
package multichoice

import acquisition.FormHeader
import acquisition.SectionInfo
import acquisition.SectionInfoListIndexed
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flows.item.FormItem
import fenlelia.FlowAction
import fenlelia.rememberFlowViewModel
import app.ui.resolution.LocalScreenResolution

@Composable
fun Screen(
    formInput: FormItem.MultiChoiceItem,
    data: MultiChoiceAcquisitionData,
    onDataChange: (MultiChoiceAcquisitionData) -> Unit
) {

    val flowHandler = rememberFlowViewModel()

    // Builds a new set instead of changing the current one. For example, with {0, 2}, checking 1
    // gives {0, 1, 2} and unchecking 2 gives {0}. A tap is logged whether the choice is being
    // checked or unchecked.
    fun toggle(isChecked: Boolean, choiceIndex: Int) {
        // Log a tap only when the index points to an existing choice
        formInput.choices.getOrNull(choiceIndex)?.let {
            flowHandler.dispatchDefaultEvent(
                FlowAction.TapMultipleChoice(
                    it
                )
            )
        }

        // The selection update runs even when no tap was logged for the index. Adding an index
        // that is already present, or removing one that is absent, leaves the set unchanged.
        onDataChange(
            MultiChoiceAcquisitionData(
                selectedChoicesIndexes = if (isChecked)
                    data.selectedChoicesIndexes + choiceIndex
                else
                    data.selectedChoicesIndexes - choiceIndex
            )
        )
    }

    SectionInfo {
        FormHeader(formInput)

        // Selections are stored by position in formInput.choices, not by choice text.
        SectionInfoListIndexed(formInput.choices) { choiceIndex, choice ->
            val didChooseOption = data.selectedChoicesIndexes.contains(choiceIndex)
            Row(
                modifier = Modifier
                    .border(BorderStroke(1.dp, LocalScreenResolution.current.outline), MaterialTheme.shapes.small)
                    .fillMaxWidth(fraction = 1f)
                    .clickable {
                        // The new state is worked out from the current data, so clicking the row
                        // flips the box, just as tapping the checkbox does.
                        toggle(
                            isChecked = !data.selectedChoicesIndexes.contains(
                                choiceIndex
                            ), choiceIndex
                        )
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = didChooseOption,
                    onCheckedChange = { toggle(isChecked = it, choiceIndex) }
                )

                Text(
                    modifier = Modifier.weight(1f),
                    text = choice,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
