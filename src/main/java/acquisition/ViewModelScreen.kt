package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.acquisition.ui2.AcquisitionSummaryViewModel
import app.acquisition.ui2.ViewStateContent

/** A group's summary: what was acquired for each of its inputs, with up and a way back into the group. */
@Composable
fun ViewModelScreen(onNavigateUp: () -> Unit, onNavigateToGroup: () -> Unit) {
    val viewModel: AcquisitionSummaryViewModel = hiltViewModel()
    ViewStateContent(viewModel.summaryState.collectAsState().value, onNavigateUp, onNavigateToGroup)
}
