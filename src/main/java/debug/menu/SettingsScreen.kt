/*
 * Wires the settings sheet to its view model. SettingsRoute gets the view model from Hilt,
 * collects its state, builds two callbacks that open the state's URLs, and hands them to
 * SettingsContent. SettingsContent places SettingsScaffoldContent inside a titled sheet, maps its
 * own parameters onto that function's differently named ones, and passes the sheet's content
 * argument through.
 */
package debug.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.banner.AppUrls
import app.R
import app.ui.components2.SheetScaffold

@Composable
fun SettingsRoute(
    navigateUp: () -> Unit,
    navigateToScreen: () -> Unit,
    navigateScreen: () -> Unit,
    openUri: (AppUrls) -> Unit,
    openUrl: (AppUrls) -> Unit,
    navigateSettings: () -> Unit
) {
    val viewModel = hiltViewModel<SettingsViewModel>()
    val state = viewModel.stateFlow.collectAsState()
    val settings = state.value
    // The lambda reads state.value when it runs, not when it is built, so it uses the latest URLs.
    // It does nothing while urls is null. It is remembered against state and openUri, so it keeps
    // the same instance across recompositions.
    val onSessionChange: () -> Unit = remember(state, openUri) {
        { state.value.urls?.let { openUri(it) } }
    }
    // This follows the same pattern as onSessionChange, but it calls openUrl instead of openUri.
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
        dispatch = OptionToggleReference(viewModel),
    )
}

@Composable
fun SettingsContent(
    settings: SettingsViewState,
    navigateUp: () -> Unit,
    navigateToScreen: () -> Unit,
    onSessionChange: () -> Unit,
    onSessionLoad: () -> Unit,
    navigateScreen: () -> Unit,
    navigateSettings: () -> Unit,
    biometricsEnabled: Boolean?,
    dispatch: (SettingsAction) -> Unit
) {
    // The value that SettingsScaffoldContent returns is invoked with the sheet's content parameter
    // `it`.
    SheetScaffold(
        title = stringResource(R.string.title_navigation_settings),
        onClose = navigateUp,
    ) {
        // The data controller, account and workspace routes; terms and privacy open on the two buttons.
        SettingsScaffoldContent(
            settings = settings,
            columnScope = navigateToScreen,
            debugEnabled = biometricsEnabled,
            toggleHandler = dispatch,
            itemContent = navigateScreen,
            iconTint = navigateSettings,
            onRemoveClick = onSessionChange,
            onResetClick = onSessionLoad,
        )(it)
    }
}
