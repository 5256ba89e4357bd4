/*
 * Stacks a LazyColumn over an optional scroll bar in one Column. A single LazyListState is shared
 * between the two so the bar follows the list.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.colors.AnimatedScrollBar

// Column holding a weighted lazy list and, optionally, a scroll bar below it
@Composable
fun WeightedRow(
    modifier: Modifier = Modifier,
    scrollState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    userScrollEnabled: Boolean = true,
    showScrollBar: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    Column(modifier = modifier) {
        // weight(1f, fill = true) lets the Column measure the unweighted scroll bar first and give
        // the list all the remaining height, so the bar is not pushed off-screen; fillMaxSize
        // still sets the width.
        LazyColumn(
            modifier = Modifier.fillMaxSize().weight(
                weight = 1f,
                fill = true,
            ),
            state = scrollState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            userScrollEnabled = userScrollEnabled,
            content = content
        )

        // The bar gets the same scrollState as the list, and with showScrollBar false the list
        // simply takes the full height.
        if (showScrollBar) { AnimatedScrollBar(scrollState = scrollState) }
    }
}
