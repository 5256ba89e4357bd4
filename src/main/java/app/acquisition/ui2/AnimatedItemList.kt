/*
 * Lays out every summary item in a plain vertical column inside an animated visibility scope. Each
 * item is drawn through FieldHeader with the shared resolver. All items are composed at once
 * rather than lazily.
 */
package app.acquisition.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage2.PathResolver

@Composable
internal fun AnimatedVisibilityScope.AnimatedItemList(
    items: List<AcquisitionSummaryItemState>,
    onAction: PathResolver
) {
    // Items are 16 dp apart, with 4 dp above the first item and 12 dp below the last.
    Column(
        modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items.forEach { item ->
            FieldHeader(item, onAction)
        }
    }
}
