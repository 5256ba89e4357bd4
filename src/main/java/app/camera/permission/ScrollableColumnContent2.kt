/*
 * Shows the terms title and text in a scrollable column with 16 dp padding on all sides and 16 dp
 * between items.
 */
package app.camera.permission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.flows.item.SignatureTermsModel
import app.ui.components2.ScrollableColumn

@Composable
fun ScrollableColumnContent2(
    config: SignatureTermsModel
) {
    // One value drives both the padding and the item spacing, so changing it changes both.
    val padding = 16.dp
    ScrollableColumn(
        contentPadding = PaddingValues(padding, padding, padding, padding),
        verticalArrangement = Arrangement.spacedBy(padding),
        content = { TwoLabelColumnContent(config) }
    )
}
