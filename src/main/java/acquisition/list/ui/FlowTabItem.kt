/*
 * Lazy-list item callback that picks the section at the given index, wraps it in ListItemContainer
 * and renders it through FlowItemContent.
 */
package acquisition.list.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.flows.FlowsState
import app.navigation.ItemRouteLambda

class FlowTabItem(
    val items: List<FlowsState.Loaded.Section>,
    val callbacks: ItemRouteLambda,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(
        lazyColumn: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, otherwise the lookup throws IndexOutOfBoundsException.
        val tab = items[index]
        ListItemContainer {
            FlowItemContent(tab, callbacks, onClick)()
        }
    }
}
