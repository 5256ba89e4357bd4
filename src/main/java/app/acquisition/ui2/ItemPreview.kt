/*
 * Draws a single summary item with FieldItem and passes the resolver through unchanged.
 */
package app.acquisition.ui2

import androidx.compose.runtime.Composable
import app.storage2.PathResolver

@Composable
internal fun ItemPreview(
    item: AcquisitionSummaryItemState,
    onAction: PathResolver
) {
    FieldItem(item, onAction)
}
