/*
 * Renders one summary item inside a lazy list item by passing the item and the resolver unchanged
 * to FieldHeader.
 */
package app.acquisition.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.storage2.PathResolver

@Composable
internal fun LazyItemScope.AcquisitionItemContent(
    item: AcquisitionSummaryItemState,
    onAction: PathResolver
) {
    FieldHeader(
        item =  item,
        onAction = onAction
    )
}
