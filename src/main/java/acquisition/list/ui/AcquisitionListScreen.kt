/*
 * Entry composable for the acquisition list: obtains a FilterViewModel through Hilt, collects its
 * view state and search flag, and passes them to AcquisitionListContent together with callbacks
 * built from the view model and the navigation actions. The content composable lays out a
 * draggable SheetScaffold with a SearchErrorBanner header and a FiltersButton action, and fills
 * its body with AcquisitionListPage, whose items are drawn by FlowSelector.
 */
package acquisition.list.ui

import acquisition.ui.FilterViewModel
import acquisition.ui.SearchViewState
import acquisition.ui.TrueFlowsSource as LoadKey
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.navigation.CyneVelFilterHandler as FlowFilterHandler
import app.navigation.NavigateToRouteAction3
import app.navigation.NavigateToScreen
import app.navigation.NavigateToStringRoute
import app.navigation.SetStateTrueAction
import app.ui.components2.SheetScaffold
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun AcquisitionListScreen(
    navigateToItemRoute: NavigateToRouteAction3,
    onHomeInitialized: SetStateTrueAction,
    navigateToFilters: NavigateToScreen,
    navigateToLecture: NavigateToStringRoute,
    setReloadState: FlowFilterHandler,
) {
    // hiltViewModel scopes the instance to the current navigation entry, so recompositions reuse
    // the same view model and its flows.
    val filterViewModel = hiltViewModel<FilterViewModel>()
    val uiState by filterViewModel.stateFlow.collectAsState()
    val isSearchActivated by filterViewModel.isSearchActivated().collectAsState()
    // With Unit as key the effect starts once when the screen enters composition, is never
    // restarted by recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit, acquisition.list.ui.ScreenViewedEffect(filterViewModel))

    // Runs during composition, so onHomeInitialized fires on every recomposition in which search
    // is inactive and the state is anything but InitState, for example LoadedState with no search.
    if (!isSearchActivated && uiState !is SearchViewState.InitState)
        onHomeInitialized()

    AcquisitionListContent(
        uiState = uiState,
        isSearchActivated = isSearchActivated,
        onActionItemLecture = FlowTapHandler(filterViewModel, navigateToLecture),
        onActionSearchFilterWithQuery = setReloadState,
        onActionLoadMore = filterViewModel::loadMore,
        onActionShowFiltersWithNode = CreditsNavAction(filterViewModel, navigateToItemRoute),
        onActionShowFilters = navigateToFilters,
        onActionSearchWithQuery = FlagAction(filterViewModel, 0),
    )
}

@Composable
fun AcquisitionListContent(
    uiState: SearchViewState,
    isSearchActivated: Boolean,
    onActionItemLecture: (String) -> Unit,
    onActionSearchFilterWithQuery: FlowFilterHandler,
    onActionLoadMore: (LoadKey?) -> Unit,
    onActionShowFiltersWithNode: CreditsNavAction,
    onActionShowFilters: NavigateToScreen,
    onActionSearchWithQuery: FlagAction,
) {
    // Remembered here, above the scaffold, so the grid scroll position survives recompositions
    // triggered by new states.
    val gridState = rememberLazyGridState()
    // enabled is false only while the state is LoadedState; every other state leaves it true.
    SheetScaffold(
        dragEnabled = true,
        enabled = uiState !is SearchViewState.LoadedState,
        sheetHeader = {
            SearchErrorBanner(
                uiState = uiState,
                onActionNavigateToLogin = onActionShowFilters,
            )
        },
        actions = {
            FiltersButton(
                uiState = uiState,
                onActionShowFiltersWithNode = onActionShowFiltersWithNode,
            )
        },
    ) { paddingValues: PaddingValues ->
        /** Recuadro donde se muestra el listado de lecturas */
        Box(modifier = Modifier.padding(paddingValues)) {
            // The page receives the FlowFilterHandler as its search callback, while FlowSelector
            // below receives the FlagAction; both parameters share a name but carry different
            // handlers.
            AcquisitionListPage(
                uiState = uiState,
                gridState = gridState,
                onActionLoadMore = onActionLoadMore,
                onActionSearchWithQuery = onActionSearchFilterWithQuery,
            ) {
                // it is the value AcquisitionListPage hands to its trailing content lambda, passed
                // on as FlowSelector's state.
                FlowSelector(state = it,
                    onActionItemLecture = onActionItemLecture,
                    isSearchActivated = isSearchActivated,
                    onLoadMore = onActionLoadMore,
                    onActionSearchWithQuery = onActionSearchWithQuery
                )
            }
        }
    }
}
