/*
 * Renders one loaded section through HighlightsSectionHeader, passing the section's title and its
 * flows as items, plus the route callbacks and click handler unchanged; the invoke call takes no
 * arguments.
 */
package acquisition.list.ui

import androidx.compose.runtime.Composable
import app.flows.FlowsState
import app.navigation.ItemRouteLambda

class FlowItemContent(
    val item: FlowsState.Loaded.Section,
    val callbacks: ItemRouteLambda,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        val title = item.title
        val content = item.flows
        HighlightsSectionHeader(
            title = title,
            items = content,
            callbacks = callbacks,
            onClick = onClick,
        )
    }
}
