package acquisition.list.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.flows.item.SimpleObbeVioModel
import app.ui.components2.LoadingOverlay
import app.ui.components2.errorSection
import app.wallet.ui.WalletUiState
import app.wallet.ui.WalletViewModel
import com.zendaren.android.R

/**
 * The home tab: the wallet's credits (a tap opens the profile), the button that opens the
 * "new certification" sheet, the home categories with their flows (a tap opens the flow's
 * introduction) and a link to the certification tab. Written from NavHostRouteLambda's call; the
 * richer pieces of acquisition/list/ui (banners, editorials) are not in the build yet.
 */
@Composable
fun HomeScreen(
    onOpenSheet: () -> Unit,
    onNavigateObbeVio: () -> Unit,
    onNavigateToFlows: () -> Unit,
    onListNavigate: () -> Unit,
    onItemNavigate: (SimpleObbeVioModel) -> Unit,
) {
    val viewModel = hiltViewModel<WalletViewModel>()
    LaunchedEffect(viewModel) { StartEventCoroutine(viewModel)(this) }
    when (val state = viewModel.stateFlow.collectAsState().value) {
        is WalletUiState.Error -> errorSection(error = state.error, onClick = RefreshFunctionReference(viewModel))
        is WalletUiState.Data -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (state.wallet.show) item {
                AssistChip(
                    onClick = CreditsActionLambda(viewModel, onNavigateObbeVio),
                    label = { Text(pluralStringResource(R.plurals.credit_min, state.wallet.credits, state.wallet.credits)) }
                )
            }
            item {
                Button(onClick = StartActionLambda(viewModel, onOpenSheet), modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.certification))
                }
            }
            (listOfNotNull(state.mainFlows) + state.secondaryFlows).forEach { category ->
                item { Text(category.name, style = MaterialTheme.typography.titleMedium) }
                items(category.items) { flow ->
                    Text(
                        flow.name,
                        modifier = Modifier.fillMaxWidth().clickable { onItemNavigate(flow) }.padding(vertical = 8.dp)
                    )
                }
            }
            item {
                TextButton(onClick = { onNavigateToFlows(); onListNavigate() }) {
                    Text(stringResource(R.string.explore_personal_flows_title))
                }
            }
        }
        WalletUiState.Init -> LoadingOverlay(isLoading = true)
    }
}
