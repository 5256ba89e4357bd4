/*
 * Fills a lazy list with an optional description header, followed by one AcquisitionItemContent
 * entry per summary item.
 */
package app.acquisition.ui2

import androidx.compose.foundation.lazy.LazyListScope
import app.storage2.PathResolver

internal fun LazyListScope.LazyColumnContent(
    summaryState: AcquisitionsSummaryViewState,
    onAction: PathResolver
) {
    if (summaryState.description != null) {
        item {
            SummaryHeaderItem(summaryState = summaryState)
        }
    }

    summaryState.acquisitionSummaryItems.forEach { item ->
        item(key = item.formInput.id) {
            AcquisitionItemContent(
                item = item,
                onAction = onAction
            )
        }
    }
}
