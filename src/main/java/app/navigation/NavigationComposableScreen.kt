/*
 * Composable destination for the settings route. It builds one Custom Tabs intent, themed from the
 * provided settings, and hands it with the context to the two link openers. The remaining
 * callbacks navigate through the held nav controller and profile destination.
 */
package app.navigation

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.tabs.CustomTabsSettingsProvider.LocalCustomTabsSettings
import debug.menu.SettingsRoute

class NavigationComposableScreen(
    private val screen: Destination.ProfileDestination,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val context = LocalContext.current
        val launcher = LocalCustomTabsSettings.current.run {
            // remember has no keys, so the intent is built once and later changes to the provided
            // color scheme are not picked up until the composable leaves composition.
            remember {
                CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(colorSchemeParams.build())
                    .build()
            }
        }
        // The three profile callbacks differ only in the Route whose URL they build from the same
        // destination.
        SettingsRoute(
            navigateUp = NavigateUpLambda2(navController),
            navigateToScreen = NavigateToScreenCallback(screen, navController),
            navigateScreen = NavigateScreenCallback(screen, navController),
            openUri = OpenUriLambda(launcher, context),
            openUrl = OpenUrlLambda(launcher, context),
            navigateSettings = NavigateSettingsCallback(screen, navController)
        )
    }
}
