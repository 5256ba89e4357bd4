/*
 * Builds paged vertical grids that ask for more items when the user scrolls to the end.
 * LazyItemsContent holds the shared logic: it watches the grid state to tell when the last item is
 * visible, calls onLoadMore at most once per item count, and adds the items plus one full-width
 * loading or error row. The two public wrappers only differ in where the grid state comes from and
 * how errors are shown, and both place that content in a fixed-column LazyVerticalGrid.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Rather than creating the grid itself, it hands the caller a LazyGridScope builder through
 * content, so the caller picks the container and its layout settings while the paging and footer
 * rules stay in one place.
 */
@Composable
fun <T> LazyItemsContent(
    state: LazyGridState,
    columns: Int,
    isLoading: Boolean,
    items: List<T>,
    itemKey: (T) -> Any,
    error: Throwable?,
    errorItem: @Composable (Throwable) -> Unit,
    itemType: (T) -> Any?,
    itemContent: @Composable LazyGridItemScope.(T) -> Unit,
    footer: @Composable () -> Unit,
    onLoadMore: () -> Unit,
    content: @Composable (LazyGridScope.() -> Unit) -> Unit
) {
    // Item count for which more items were last requested
    var lastRequestedCount by remember { mutableIntStateOf(-1) }
    // derivedStateOf reads layoutInfo on every layout but only notifies readers when the Boolean
    // flips. The total counts grid entries, including the footer or error row, so with 20 items
    // and loading on, there are 21 entries and the flag turns true once index 20 is visible. With
    // no entries, -1 >= -1 is true.
    val reachedEnd by remember {
        derivedStateOf {
            val layoutInfo = state.layoutInfo
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisibleIndex >= layoutInfo.totalItemsCount - 1
        }
    }
    // items.size leaves out the footer row, so adding or removing that row does not count as a new
    // page.
    val totalCount = items.size
    // Keyed on the flag and the item count, so this runs when the end is first reached or left, or
    // the count changes, not on every scroll frame.
    LaunchedEffect(reachedEnd, totalCount) {
        // The -1 start value means the first end-reached always requests, even for an empty list
        // with count 0. After a request for 20 items, scrolling away and back with the count still
        // 20 does not request again.
        if (reachedEnd && lastRequestedCount != totalCount) {
            lastRequestedCount = totalCount
            onLoadMore()
        }
    }
    // Loading takes precedence over the error, so at most one extra row is added.
    // GridItemSpan(columns) makes that row fill a whole line of the grid.
    content {
        items(items, key = itemKey, contentType = itemType, itemContent = itemContent)
        if (isLoading) {
            item(span = { GridItemSpan(columns) }) { footer() }
        } else if (error != null) {
            item(span = { GridItemSpan(columns) }) { errorItem(error) }
        }
    }
}

/**
 * Keeps its own grid state, so the scroll position resets whenever this composable leaves the
 * composition. errorContent gets true when the error replaces the whole list and false when it is
 * shown as the last row.
 */
@Composable
fun <T> LazyListWithKeys(
    modifier: Modifier,
    columns: Int,
    items: List<T>,
    itemKey: (T) -> Any,
    isLoading: Boolean,
    error: Throwable? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.HorizontalOrVertical,
    horizontalArrangement: Arrangement.HorizontalOrVertical,
    itemType: (T) -> Any? = { null },
    itemContent: @Composable LazyGridItemScope.(T) -> Unit,
    errorContent: @Composable (Boolean, Throwable) -> Unit = { _, _ -> },
    footer: @Composable () -> Unit,
    onLoadMore: () -> Unit
) {
    val state = rememberLazyGridState()
    // With items already shown, the error goes in as a row at the end instead, so the loaded items
    // stay visible.
    if (items.isEmpty() && error != null) {
        // Nothing loaded yet: show the error in place of the list
        errorContent(true, error)
    } else {
        LazyItemsContent(
            state = state,
            columns = columns,
            isLoading = isLoading,
            items = items,
            itemKey = itemKey,
            error = error,
            errorItem = { throwable -> errorContent(false, throwable) },
            itemType = itemType,
            itemContent = itemContent,
            footer = footer,
            onLoadMore = onLoadMore,
            content = { listContent ->
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = modifier,
                    state = state,
                    contentPadding = contentPadding,
                    verticalArrangement = verticalArrangement,
                    horizontalArrangement = horizontalArrangement,
                    content = listContent
                )
            }
        )
    }
}

/**
 * Unlike LazyListWithKeys, it takes the grid state from the caller so the scroll position can be
 * kept outside. An error always shows as a row, never in place of the grid, and both errorItem and
 * onLoadMore default to doing nothing.
 */
@Composable
fun <T> LazyListWithState(
    modifier: Modifier = Modifier,
    columns: Int,
    state: LazyGridState = rememberLazyGridState(),
    items: List<T>,
    itemKey: (T) -> Any,
    isLoading: Boolean,
    error: Throwable? = null,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.HorizontalOrVertical,
    horizontalArrangement: Arrangement.HorizontalOrVertical,
    itemType: (T) -> Any? = { null },
    itemContent: @Composable LazyGridItemScope.(T) -> Unit,
    footer: @Composable () -> Unit,
    errorItem: @Composable (Throwable) -> Unit = {},
    onLoadMore: () -> Unit = {}
) {
    LazyItemsContent(
        state = state,
        columns = columns,
        isLoading = isLoading,
        items = items,
        itemKey = itemKey,
        error = error,
        errorItem = errorItem,
        itemType = itemType,
        itemContent = itemContent,
        footer = footer,
        onLoadMore = onLoadMore,
        content = { listContent ->
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = modifier,
                state = state,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalArrangement = horizontalArrangement,
                content = listContent
            )
        }
    )
}
