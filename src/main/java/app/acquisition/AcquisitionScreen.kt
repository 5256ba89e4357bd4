/*
 * Shows a sheet that lists acquisition groups under a heading, with a bottom button that stays
 * disabled until the view state reports all groups done. hostScreen gets the ViewModel through
 * Hilt, collects its state and passes it to renderScreen along with click handlers. renderScreen
 * only draws the given state and reports clicks back. A group click first sends a flow event and
 * then routes either to joining that group or to its summary. The bottom button sends a continue
 * event before calling obbeVio.
 */
package app.acquisition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.card.SettingsItem
import app.R
import app.ui.components2.DefaultPrimaryIconButton
import app.ui.components2.SheetScaffold
import fenlelia.FlowAction
import fenlelia.FlowHandler
import fenlelia.rememberFlowViewModel
import androidx.hilt.navigation.compose.hiltViewModel

object AcquisitionScreen {

/**
 * hostAction defaults to rememberFlowViewModel(), so callers need to pass only the navigation
 * callbacks; each new state emission recomposes renderScreen.
 */
@Composable
fun hostScreen(
    hostAction: FlowHandler = rememberFlowViewModel(),
    navigateUp: () -> Unit,
    join: (String) -> Unit,
    summary: (String) -> Unit,
    obbeVio: () -> Unit,
) {
    val viewModel: AcquisitionViewModel = hiltViewModel()

    val viewState by viewModel.state.collectAsState<AcquisitionsGroupsViewState>()

    // StartGroup is dispatched before the lookup, so the event is sent even when the id matches no
    // group; the lookup reads the viewState of the latest recomposition, and an unknown id leads
    // to no navigation at all.
    renderScreen(
        viewState = viewState,
        navigateUp = navigateUp,
        onGroupClick = {
            hostAction.dispatchDefaultEvent(FlowAction.StartGroup(it))
            viewState.acquisitionsGroups.find { group ->
                group.id == it
            }?.let {
                // A group whose progress differs from maxProgress, e.g. 1 of 3, opens through
                // join; only an exact match such as 3 of 3 goes to summary, so progress above the
                // maximum also goes to join.
                if (it.progress != it.maxProgress) {
                    join(it.id)
                } else {
                    summary(it.id)
                }
            }
        },
        onDismiss = {
            hostAction.dispatchDefaultEvent(FlowAction.ContinueOnSummary)
            obbeVio()
        }
    )
}

/**
 * Everything shown comes from viewState, and every user action is handed back through the
 * callbacks, so this can be rendered with any state.
 */
@Composable
fun renderScreen(
    viewState: AcquisitionsGroupsViewState,
    navigateUp: () -> Unit,
    onGroupClick: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val color = MaterialTheme.colorScheme.surfaceVariant
    // The bottom button is enabled only while viewState.allGroupsDone is true and triggers
    // onDismiss; closing the sheet calls navigateUp instead.
    SheetScaffold(
        bottomBar = {
            DefaultPrimaryIconButton(
                text = stringResource(R.string.landing_view_true_link_page_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                enabled = viewState.allGroupsDone,
                onClick = onDismiss
            )
        },
        backgroundColor = color,
        onClose = navigateUp,
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // weight(1f) gives the list the height left in the Column, so it scrolls within
                // that space.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    item {
                        // A null title still renders a heading item with empty text, so the groups
                        // always start at the same list position.
                        Text(
                            modifier = Modifier.padding(vertical = 8.dp),
                            text = viewState.title ?: "",
                            style = MaterialTheme.typography.headlineMedium,
                        )
                    }
                    // Each group item is keyed by its id, so ids must be unique within the list,
                    // because Compose throws on duplicate keys in a lazy list.
                    viewState.acquisitionsGroups.forEach { group ->
                        item(key = group.id) {
                            // progress and maxProgress are passed as index and count, and a click
                            // reports only the group id.
                            SettingsItem(
                                title = group.title,
                                subtitle = group.description,
                                index = group.progress,
                                count = group.maxProgress,
                                onClick = {
                                    onGroupClick(group.id)
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}
}
