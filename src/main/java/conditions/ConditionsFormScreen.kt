/*
 * Renders a conditions step as a scrollable title and description above a checkbox bound to the
 * acknowledgement state. The composable holds no state of its own. Each checkbox toggle builds a
 * new ConditionsAcknowledgeAcquisitionData and hands it to onChanged, so the caller must pass the
 * updated data back in for the box to change.
 */
package conditions

import acquisition.SettingValueChangeHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.flows.item.FormItem
import app.ui.components2.Checkbox
import app.ui.components2.ScrollableColumn
import androidx.compose.material3.MaterialTheme

@Composable
fun ConditionsForm(
    formInput: FormItem.RangeItem,
    data: ConditionsAcknowledgeAcquisitionData,
    onChanged: SettingValueChangeHandler
){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the text area the leftover height, so the checkbox stays visible below
        // it while a long description scrolls.
        ScrollableColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ){
            Text(
                text = formInput.title,
                style = MaterialTheme.typography.titleLarge
            )
            // A null description renders as empty text.
            Text(
                text = formInput.description ?: "",
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        Checkbox(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            checked = data.accepted,
            text = stringResource(R.string.secure_consent_message),
        ) { accepted ->
            onChanged(ConditionsAcknowledgeAcquisitionData(accepted))
        }
    }
}
