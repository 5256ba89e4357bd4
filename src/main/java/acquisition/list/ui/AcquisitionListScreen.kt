package acquisition.list.ui

import acquisition.list.LoadKey
import acquisition.ui.FilterViewModel
import acquisition.ui.SearchViewState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.navigation.FlowFilterHandler
import app.navigation.NavigateToRouteAction
import app.navigation.NavigateToScreen
import app.navigation.NavigateToStringRoute
import app.navigation.SetStateTrueAction
import app.ui.components.SheetScaffold
import org.koin.androidx.compose.koinViewModel

/**
 * Screen entry point. It gets FilterViewModel from Koin and hands its state and the navigation
 * callbacks to AcquisitionListContent.
 */
@Composable
fun AcquisitionListScreen(
    navigateToItemRoute: NavigateToRouteAction,
    onHomeInitialized: SetStateTrueAction,
    navigateToFilters: NavigateToScreen,
    navigateToLecture: NavigateToStringRoute,
    setReloadState: FlowFilterHandler,
) {
    val filterViewModel = koinViewModel<FilterViewModel>()
    // Both states are collected here, so any new emission recomposes the whole screen.
    val uiState by filterViewModel.uiState.collectAsState()
    val isSearchActivated by filterViewModel.isSearchActivated().collectAsState()
    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { acquisition.list.ui.ScreenViewedEffect() }

    // This check runs during composition, so onHomeInitialized fires on every recomposition where
    // search is off and the state is past InitState.
    if (!isSearchActivated && uiState !is SearchViewState.InitState)
        onHomeInitialized()

    // The reload handler goes to the page, and FlagAction goes to each FlowSelector.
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
    onActionItemLecture: FlowTapHandler,
    onActionSearchFilterWithQuery: FlowFilterHandler,
    onActionLoadMore: (LoadKey) -> Unit,
    onActionShowFiltersWithNode: CreditsNavAction,
    onActionShowFilters: NavigateToScreen,
    onActionSearchWithQuery: FlagAction,
) {
    val gridState = rememberLazyGridState()
    // The buttons are hidden only while uiState is LoadedState.
    SheetScaffold(
        showTopBar = true,
        areButtonsVisible = uiState !is SearchViewState.LoadedState,
        snackbarHost = {
            SearchErrorBanner(
                uiState = uiState,
                onActionNavigateToLogin = onActionShowFilters,
            )
        },
        floatingActionButton = {
            FiltersButton(
                uiState = uiState,
                onActionShowFiltersWithNode = onActionShowFiltersWithNode,
            )
        },
    ) { paddingValues: PaddingValues ->
        /** Recuadro donde se muestra el listado de lecturas */
        Box(modifier = Modifier.padding(paddingValues)) {
            // The grid state is remembered above the scaffold, so the scroll position survives
            // recomposition of the page.
            AcquisitionListPage(
                uiState = uiState,
                gridState = gridState,
                onActionLoadMore = onActionLoadMore,
                onActionSearchWithQuery = onActionSearchFilterWithQuery,
            ) {
                // This is called with the page's current state, so every loaded state is drawn by
                // FlowSelector.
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
