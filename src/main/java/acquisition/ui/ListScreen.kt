package acquisition.ui

import acquisition.list.ui.AcquisitionListPage
import acquisition.list.ui.FlagAction
import acquisition.list.ui.FlowSelector
import acquisition.list.ui.FlowTapHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.SheetScaffold

/**
 * The flows of one kind: all of them, or those of the route's "cynevelFilter" alone (the view
 * model reads it). A tap on a flow hands its token to [onItem], a group's chip its key to [onFilter].
 */
@Composable
fun ListScreen(onBack: () -> Unit, onItem: (String) -> Unit, onFilter: (TrueFlowsKey) -> Unit) {
    val viewModel = hiltViewModel<FilterViewModel>()
    val state by viewModel.stateFlow.collectAsState()
    SheetScaffold(title = (state as? SearchViewState.LoadedState)?.pageTitle, onClose = onBack) { padding ->
        Box(Modifier.padding(padding)) {
            AcquisitionListPage(state, rememberLazyGridState(), viewModel::loadMore, onFilter) {
                FlowSelector(it, FlowTapHandler(viewModel, onItem), false, viewModel::loadMore, FlagAction(viewModel, 0))
            }
        }
    }
}
