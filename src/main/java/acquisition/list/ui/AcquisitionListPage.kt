/*
 * Draws the flow catalogue: its title, its credits chip, and a body chosen by the search state. In
 * the loaded state the body is a two-column grid. The grid holds the group chips, then the
 * caller's items (FlowSelector turns each UI state into grid items), then a footer with the error
 * and a retry. Reaching the last visible item asks for the next page through onActionLoadMore,
 * unless the state holds an error. In that case the footer button retries.
 */
package acquisition.list.ui

import acquisition.ui.SearchViewState
import acquisition.ui.TrueFlowsKey
import acquisition.ui.TrueFlowsSource
import acquisition.ui.UiState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.flows.item.SimpleObbeVioModel
import app.ui.flow.FlowKeySelector
import app.ui.flow.FlowStateCallback
import app.ui.flow.FlowStateDispatcher
import app.ui.flow.showFlowCard
import app.ui.components2.errorSection

/** The catalogue's title: the loaded page's title (the source or category listed). */
@Composable
fun SearchErrorBanner(uiState: SearchViewState, onActionNavigateToLogin: () -> Unit) {
    // Every state other than loaded shows no title.
    if (uiState is SearchViewState.LoadedState) Text(uiState.pageTitle, style = MaterialTheme.typography.headlineSmall)
}

/** The credits chip of the top bar. */
@Composable
fun RowScope.FiltersButton(uiState: SearchViewState, onActionShowFiltersWithNode: CreditsNavAction) =
    with(ZendaRenPageLambda2(uiState, onActionShowFiltersWithNode)) { invoke() }

/**
 * The catalogue's body: a loader, the empty or failed state, or the loaded flows in a grid headed by
 * a chip per group that opens that group's own list. Scrolling to the end loads the next page.
 */
@Composable
fun AcquisitionListPage(
    uiState: SearchViewState,
    gridState: LazyGridState,
    onActionLoadMore: (TrueFlowsSource?) -> Unit,
    onActionSearchWithQuery: (TrueFlowsKey) -> Unit,
    content: LazyGridScope.(SearchViewState.LoadedState) -> Unit,
) {
    // Only the loaded state builds the grid. The other states replace the whole body.
    when (uiState) {
        // The first load shows only a centred spinner.
        SearchViewState.InitState -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
        // A source with no flows at all shows a single notice.
        SearchViewState.EmptyState -> Text(stringResource(R.string.catalogue_empty), Modifier.padding(16.dp))
        is SearchViewState.ErrorState -> errorSection(error = uiState.error)
        is SearchViewState.LoadedState -> {
            // derivedStateOf recomposes only when this boolean flips, not on every scroll frame.
            // Example: 20 items with the last visible at index 19 gives true. An empty grid gives
            // null == -1, which is false.
            val atEnd by remember { derivedStateOf { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == gridState.layoutInfo.totalItemsCount - 1 } }
            // Runs each time atEnd changes. It loads only on the change to true, so staying at the
            // end does not load again.
            LaunchedEffect(atEnd) { if (atEnd && uiState.error == null) onActionLoadMore(null) }
            // Presets have no list of their own, so no chip.
            val groups = uiState.items.filterIsInstance<UiState.FlowGroup<SimpleObbeVioModel>>().filter { it.loadKey != TrueFlowsSource.PresetTrueFlows }
            // Two fixed columns, 16 dp around the content and 12 dp between cells.
            LazyVerticalGrid(GridCells.Fixed(2), state = gridState, contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The chip row takes a whole grid line (maxLineSpan) as the first item. It is left
                // out when no group remains after the filter.
                if (groups.isNotEmpty()) item(span = { GridItemSpan(maxLineSpan) }) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each chip needs a non-null key (!! throws otherwise) that is unique
                        // within the row, as lazy lists require.
                        items(groups, key = { FlowKeySelector(it)!! }) { group -> AssistChip(FlowStateDispatcher(group, onActionSearchWithQuery), { Text(group.title) }) }
                    }
                }
                // The caller's items go between the chip row and the error footer.
                content(uiState)
                // Only the second component of the page error is shown. The footer exists only
                // while the error is set.
                uiState.error?.let { (_, error) ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // The retry calls onActionLoadMore(null), the same call the end of the
                        // scroll makes.
                        Column { errorSection(error = error); TextButton({ onActionLoadMore(null) }) { Text(stringResource(R.string.catalogue_load_more)) } }
                    }
                }
            }
        }
    }
}

/** One loaded state's items: a group's title over its flows, single flows, the empty note and the footer. */
fun LazyGridScope.FlowSelector(
    state: SearchViewState.LoadedState,
    onActionItemLecture: (String) -> Unit,
    isSearchActivated: Boolean,
    onLoadMore: (TrueFlowsSource?) -> Unit,
    onActionSearchWithQuery: FlagAction,
) {
    // Each state becomes one or more grid items. Their keys must be unique across the whole grid,
    // or the lazy grid throws on a repeated key.
    for (item in state.items) when (item) {
        is UiState.FlowGroup -> {
            // The group's title spans the full line above its flows.
            item(key = item.key, span = { GridItemSpan(maxLineSpan) }) { Text(item.title, style = MaterialTheme.typography.titleMedium) }
            // Example: group key "Personal" and token "abc" give "Personal.abc". Two flows with
            // the same token in one group would repeat a key.
            items(item.items.size, key = { "${item.key}.${item.items[it].token}" }) { showFlowCard(flow = item.items[it], onClick = onActionItemLecture) }
            // A group whose page failed offers that source's own retry.
            if (item.error != null) item(key = "${item.key}.error", span = { GridItemSpan(maxLineSpan) }) {
                TextButton(FlowStateCallback(item, onLoadMore)) { Text(stringResource(R.string.catalogue_load_more)) }
            }
        }
        is UiState.PresetItem -> item(key = item.key) { item.item?.let { showFlowCard(flow = it, onClick = onActionItemLecture) } }
        is UiState.FlowItem -> item(key = item.key) { showFlowCard(flow = item.item, onClick = onActionItemLecture) }
        is UiState.EmptyState -> item(key = item.key, span = { GridItemSpan(maxLineSpan) }) { Text(stringResource(R.string.catalogue_empty)) }
        is UiState.PoweredBy -> item(key = item.key, span = { GridItemSpan(maxLineSpan) }) {
            // The footer spans the full line in the smallest label style.
            Text(stringResource(R.string.catalogue_powered_by), Modifier.fillMaxWidth(), style = MaterialTheme.typography.labelSmall)
        }
    }
}
