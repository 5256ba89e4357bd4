/*
 * Shows a horizontally scrolling row of link items with 16.dp padding at both ends and 16.dp gaps
 * between items; the list, listState and callbacks are forwarded to LazyRowItemsContent, which
 * declares the row's items.
 */
package acquisition.list.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.flows.item.SimpleLinkModel
import app.navigation.ItemRouteLambda

@Composable
fun HighlightsSection(
    items: List<SimpleLinkModel>,
    listState: MutableState<*>,
    callbacks: ItemRouteLambda,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        content = LazyRowItemsContent(items, listState, callbacks),
    )
}
