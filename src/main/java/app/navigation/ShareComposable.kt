/*
 * Shows the purchase screen as a destination, giving it back navigation, two route actions under
 * linkConfig, and a URL opener that uses a Custom Tabs intent styled from the current settings.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.tabs.CustomTabsSettingsProvider.LocalCustomTabsSettings
import app.billing3.purchaseScreen

internal class ShareComposable(
    private val navController: NavController,
    private val linkConfig: Destination.ProfileDestination
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val context = LocalContext.current
        val customTabsSettings = LocalCustomTabsSettings.current
        // A remember with no keys builds the intent once, so later settings changes are not
        // applied while this destination stays composed.
        val customTabsIntent = remember {
            androidx.browser.customtabs.CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(customTabsSettings.colorSchemeParams.build())
                .build()
        }

        // The arguments are positional: navigate up, the RedeemPromoCode route, the URL opener,
        // and the contact route.
        purchaseScreen(
            NavigateUpReference5(navController),
            NavigateToLinkAction(navController, linkConfig),
            UriOpener(customTabsIntent, context),
            NavigateToDetailAction(navController, linkConfig),
        )
    }
}
