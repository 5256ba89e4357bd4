/*
 * Wraps a Column in a vertical scroll whose state the caller can pass in to read or restore the
 * position. Arrangement, alignment and content pass straight through.
 */
package app.ui.components2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A panel's content in a vertically scrolling column, padded inside the scroll. */
@Composable
fun PanelLayout(
    modifier: Modifier = Modifier,
    scopeItem: ScrollState = rememberScrollState(),
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The padding comes after verticalScroll, so the padded margins scroll with the content
    // instead of staying fixed at the edges.
    Column(
        modifier.fillMaxWidth().verticalScroll(scopeItem).padding(contentPadding),
        verticalArrangement,
        horizontalAlignment,
        content,
    )
}
