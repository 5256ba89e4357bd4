package app.navigation

import N0.k4_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.certification.CertificationSettingsScaffold
import app.link.LinkConfig
import app.tabs.LocalCustomTabsSettings

/**
 * Builds the certification settings scaffold. Each navigation callback shares routeArgs and the
 * controller, and errors go to the repository.
 */
class SettingsComposable(
    private val navController: NavController,
    private val routeArgs: LinkConfig,
    private val repository: k4_2
): ScreenCompose {
    @Composable
    override fun Compose(
        navBackStackEntry: NavBackStackEntry,
        animatedContentScope: AnimatedContentScope
    ) {
        val context = LocalContext.current
        val customTabsSettings = LocalCustomTabsSettings.current
        // This remember has no keys, so the builder is made once per composition. A later change
        // to customTabsSettings is not picked up.
        val settingsBuilder = remember {
            val builder = t.b_2.d_2()
            builder.d = customTabsSettings.colorSchemeParams.a()
            builder.a()
        }
        // The message is resolved here because the error handler runs outside composition and
        // cannot read resources.
        val errorMessage = stringResource(2131886775)
        // Coroutines launched for errors are cancelled once this screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        CertificationSettingsScaffold(
            onNavigateUp = navController::navigateUp,
            onNavigateToDashboard = NavigateToDashboardAction(routeArgs, navController),
            onOpenSettings = OpenCustomTabAction(settingsBuilder, context = context, navController = navController, routeArgs = routeArgs),
            onProfile = NavigateToProfileAction(routeArgs, navController),
            onNavigateToSplashScreen = WalletSlugNavigation(routeArgs, navController),
            error = ErrorRetryHandler(coroutineScope, repository, errorMessage),
        )
    }
}
