/*
 * Renders a yes/no choice for a toggle form item as two bordered rows, one per boolean value, each
 * with a radio button and a label. Tapping a row or its radio button sends a copy of the data with
 * selected set to that row's value through onSelected. The section keeps no state of its own, so
 * the caller must pass the updated data back in for the checked mark to move.
 */
package conditional

import acquisition.FormHeader
import acquisition.SectionInfo
import acquisition.SectionInfoList
import acquisition.StateUpdateLambda2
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.flows.item.FormItem
import app.ui.resolution.LocalScreenResolution

@Composable
fun ConditionalAcquisitionSection(
    formInput: FormItem.ToggleItem,
    data: ConditionalAcquisitionData,
    onSelected: StateUpdateLambda2,
) {
    SectionInfo {
        FormHeader(formInput)
        // True is listed before false, so the affirmative option always appears first.
        SectionInfoList(
            items = listOf(true, false),
        ) { selected ->
            Row(
                modifier = Modifier
                    .border(BorderStroke(1.dp, LocalScreenResolution.current.outline), MaterialTheme.shapes.small)
                    .fillMaxWidth()
                    .clickable {
                        // The radio button handles its own taps, so it repeats this same update in
                        // its onClick below.
                        onSelected(data.copy(selected = selected))
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A button is checked only when the stored answer equals this row's value, so a
                // null answer leaves both rows unchecked.
                RadioButton(
                    selected = data.selected == selected,
                    onClick = {
                        onSelected(data.copy(selected = selected))
                    },
                )
                // weight(1f) lets the label fill the width left over after the radio button and
                // the 8 dp gap.
                Text(
                    if (selected) stringResource(R.string.conditional_acquisition_true)
                    else stringResource(R.string.conditional_acquisition_false),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
