/*
 * Renders a section header from an explicit title and link list by delegating to
 * HighlightsSectionHeader with the given callbacks and click handler.
 */
package acquisition.list.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.flows.item.SimpleLinkModel
import app.navigation.ItemRouteLambda

@Composable
fun FlowSectionContent(
    modifier: Modifier,
    title: String,
    items: List<SimpleLinkModel>,
    callbacks: ItemRouteLambda,
    onClick: () -> Unit,
) {
    HighlightsSectionHeader(
            title = title,
            items = items,
            callbacks = callbacks,
            onClick = onClick,
    )
}
