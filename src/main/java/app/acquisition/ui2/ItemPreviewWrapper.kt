/*
 * Draws a single summary item with FieldHeader, outside any lazy list or column scope.
 */
package app.acquisition.ui2

import androidx.compose.runtime.Composable
import app.storage2.PathResolver

@Composable
internal fun ItemPreviewWrapper(
    item: AcquisitionSummaryItemState,
    onAction: PathResolver
) {

    FieldHeader(item, onAction)
}
