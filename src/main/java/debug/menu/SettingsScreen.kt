package debug.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.mvi.ViewAction
import app.navigation.NavigateScreenCallback
import app.navigation.NavigateSettingsCallback
import app.navigation.NavigateToScreenCallback
import app.navigation.NavigateUpLambda
import app.navigation.OpenUriLambda
import app.navigation.OpenUrlLambda
import app.ui.components2.SheetScaffold

@Composable
fun SettingsRoute(
    navigateUp: NavigateUpLambda,
    navigateToScreen: NavigateToScreenCallback,
    navigateScreen: NavigateScreenCallback,
    openUri: OpenUriLambda,
    openUrl: OpenUrlLambda,
    navigateSettings: NavigateSettingsCallback
) {
    val viewModel = hiltViewModel<SettingsViewModel>()
    val state = viewModel.stateFlow.collectAsState()
    val settings = state.value
    // Keyed on the State holder, not its value, so the lambda is built once and reads the latest
    // urls when called. It does nothing while urls is null.
    val onSessionChange: () -> Unit = remember(state, openUri) {
        { state.value.urls?.let { openUri(it) } }
    }
    val onSessionLoad: () -> Unit = remember(state, openUrl) {
        { state.value.urls?.let { openUrl(it) } }
    }
    SettingsContent(
        settings = settings,
        navigateUp = navigateUp,
        navigateToScreen = navigateToScreen,
        onSessionChange = onSessionChange,
        onSessionLoad = onSessionLoad,
        navigateScreen = navigateScreen,
        navigateSettings = navigateSettings,
        biometricsEnabled = state.value.biometricsEnabled,
        dispatch = viewModel::sendAction,
    )
}

@Composable
fun SettingsContent(
    settings: SettingsViewState,
    navigateUp: NavigateUpLambda,
    navigateToScreen: NavigateToScreenCallback,
    onSessionChange: () -> Unit,
    onSessionLoad: () -> Unit,
    navigateScreen: NavigateScreenCallback,
    navigateSettings: NavigateSettingsCallback,
    biometricsEnabled: Boolean?,
    dispatch: (ViewAction) -> Unit
) {
    SheetScaffold(
        showNavigationIcon = true,
        title = stringResource(R.string.title_navigation_settings),
        onNavigateUp = navigateUp,
    ) {
        SettingsScaffoldContent(
            settings = settings,
            navigateToScreen = navigateToScreen,
            dispatch = dispatch,
            navigateScreen = navigateScreen,
            navigateSettings = navigateSettings,
            onSessionChange = onSessionChange,
            onSessionLoad = onSessionLoad,
            biometricsEnabled = biometricsEnabled,
        )
    }
}
