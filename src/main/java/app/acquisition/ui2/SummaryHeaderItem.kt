/*
 * Draws the summary header as the description in large title style above a full-width divider,
 * with 24 dp between the two.
 */
package app.acquisition.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

@Composable
internal fun LazyItemScope.SummaryHeaderItem(summaryState: AcquisitionsSummaryViewState) {
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Text(
            text = summaryState.description.orEmpty(),
            modifier = Modifier,
            style = MaterialTheme.typography.titleLarge
        )
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
    }
}
