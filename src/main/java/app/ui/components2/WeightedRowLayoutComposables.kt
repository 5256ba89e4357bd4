/*
 * Stacks a LazyVerticalGrid over an optional scroll bar in one Column. Unlike the list version,
 * the caller must supply the grid state and the content padding, and the same state drives the
 * bar.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.colors.AnimatedScrollBar

// Column holding a weighted lazy vertical grid and, optionally, a scroll bar below it
@Composable
fun WeightedRowLayout(
    columns: GridCells,
    modifier: Modifier = Modifier,
    scrollState: LazyGridState,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    userScrollEnabled: Boolean = true,
    showScrollBar: Boolean = true,
    content: LazyGridScope.() -> Unit
) {
    Column(modifier = modifier) {
        // The grid is weighted with fill so it gets whatever height the scroll bar leaves. columns
        // decides how cells split the width; for example, GridCells.Fixed(3) gives three equal
        // columns.
        LazyVerticalGrid(
            columns = columns,
            modifier = Modifier.fillMaxSize().weight(1f, true),
            state = scrollState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            userScrollEnabled = userScrollEnabled,
            content = content
        )
        // The bar reads the grid's own state, so a different state object here would leave it out
        // of step with the grid.
        if (showScrollBar) {
            AnimatedScrollBar(scrollState = scrollState)
        }
    }
}
