/*
 * Renders the purchase screen for a profile destination and wires each of its actions: up
 * navigation, promo-code redemption, credit purchase, credit transfer, subscription plans, and a
 * subscribe callback that shows a string-resource message as a snackbar. The purchase action also
 * receives a Custom Tabs intent themed from the ambient Custom Tabs settings, together with the
 * context and controller.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState as k4_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.credits.ui.PurchaseScreen
import app.tabs.CustomTabsSettingsProvider.LocalCustomTabsSettings

class SettingsComposable(
    private val navController: NavController,
    private val routeArgs: Destination.ProfileDestination,
    private val repository: k4_2
): ScreenCompose {
    @Composable
    override fun Compose(
        navBackStackEntry: NavBackStackEntry,
        animatedContentScope: AnimatedContentScope
    ) {
        val context = LocalContext.current
        val customTabsSettings = LocalCustomTabsSettings.current
        // Built once and kept across recompositions; because remember has no keys, a later change
        // to LocalCustomTabsSettings does not rebuild the intent.
        val settingsBuilder = remember {
            val builder = androidx.browser.customtabs.CustomTabsIntent.Builder()
            builder.setDefaultColorSchemeParams(customTabsSettings.colorSchemeParams.build())
            builder.build()
        }
        val errorMessage = stringResource(2131886775)
        // Snackbar coroutines launched from this scope are cancelled when the screen leaves the
        // composition.
        val coroutineScope = rememberCoroutineScope()
        PurchaseScreen(
            navigateUp = navController::navigateUp,
            openRedeemPromoCode = NavigateToRouteAction(routeArgs, navController),
            openPurchaseCredits = HandleResultAction(settingsBuilder, context, navController, routeArgs),
            openTransferCredits = NavigateToProfileAction(routeArgs, navController),
            openSubscriptionPlans = WalletSlugNavigation(routeArgs, navController),
            onSubscribe = ErrorRetryHandler(coroutineScope, repository, errorMessage),
        )
    }
}
