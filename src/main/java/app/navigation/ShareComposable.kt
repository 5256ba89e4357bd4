package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.config.LinkConfig
import app.tabs.LocalCustomTabsSettings
import app.purchase.purchaseScreen

/**
 * Purchase screen destination; a limited offer is never passed here.
 */
internal class ShareComposable(
    private val navController: NavController,
    private val linkConfig: LinkConfig
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val context = LocalContext.current
        val customTabsSettings = LocalCustomTabsSettings.current
        // remember has no keys, so the tabs intent is built once with the first colour settings;
        // later changes to LocalCustomTabsSettings are not picked up.
        val customTabsIntent = remember {
            t.b_2.d_2()
                .apply { d = customTabsSettings.colorSchemeParams.a() }
                .a()
        }

        // Up, promo-code and contact actions navigate in-app; openUrl goes through the tabs intent
        // built above.
        purchaseScreen(
            navigateUp = NavigateUpReference5(navController),
            navigateToWho = NavigateToLinkAction(navController, linkConfig),
            openUrl = UriOpener(customTabsIntent, context),
            navigateToContact = NavigateToDetailAction(navController, linkConfig),
            limitedOffer = null,
        )
    }
}
