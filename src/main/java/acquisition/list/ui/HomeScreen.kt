package acquisition.list.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.content.Content
import app.navigation.ItemRouteLambda
import app.ui.components2.LoadingOverlay
import app.ui.components2.errorSection
import app.wallet.ui.WalletUiState
import app.wallet.ui.WalletViewModel
import common.ItemActions

/**
 * The home tab on WalletViewModel: its loaded state is drawn by the first commit's CertificationScreen (the credits
 * chip opens the profile, the button the "new certification" sheet, a news item its link, a flow its introduction,
 * "show all" the certification tab). Written from NavHostRouteLambda's call.
 */
@Composable
fun HomeScreen(
    onOpenSheet: () -> Unit,
    onNavigateObbeVio: () -> Unit,
    onNavigateToFlows: () -> Unit,
    onListNavigate: () -> Unit,
    onItemNavigate: ItemRouteLambda,
) {
    val viewModel = hiltViewModel<WalletViewModel>()
    LaunchedEffect(viewModel) { StartEventCoroutine(viewModel)(this) }
    val openUrl = SubmitTextLambda(viewModel, LocalContext.current)
    val itemActions = remember(viewModel, onItemNavigate) {
        object : ItemActions {
            override fun onItemClick(item: Content) { item.url?.let(openUrl) }

            override val flowRoute = onItemNavigate
        }
    }
    when (val state = viewModel.stateFlow.collectAsState().value) {
        is WalletUiState.Error -> errorSection(error = state.error, onClick = RefreshFunctionReference(viewModel))
        is WalletUiState.Data -> CertificationScreen(
            data = state,
            openCertificationTypeList = StartActionLambda(viewModel, onOpenSheet),
            onShowAllFlows = { onNavigateToFlows(); onListNavigate() },
            itemActions = itemActions,
            onWalletChipClick = CreditsActionLambda(viewModel, onNavigateObbeVio),
            refresh = RefreshFunctionReference(viewModel),
            openUrl = openUrl
        )
        WalletUiState.Init -> LoadingOverlay(isLoading = true)
    }
}
