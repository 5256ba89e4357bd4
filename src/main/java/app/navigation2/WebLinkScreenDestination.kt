/*
 * Renders the signup screen as a navigation destination, routing its callbacks through the
 * NavController and opening web links in a Custom Tab styled by the ambient color scheme settings.
 */
package app.navigation2

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth3.SignupScreen
import app.tabs.CustomTabsSettingsProvider
import app.tabs.TLoggerComposables
import com.zendaren.android.navigation.init.NavRoute
import logging.warn

internal class WebLinkScreenDestination(
    private val navigator: NavController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val logger = TLoggerComposables.currentTLogger()
        val customTabSettings = CustomTabsSettingsProvider.LocalCustomTabsSettings.current.colorSchemeParams
        // remember keeps one CustomTabsIntent across recompositions, so later changes to the color
        // scheme settings are not applied to it.
        val customTabsLauncher =
            remember {
                CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(customTabSettings.build())
                    .build()
            }
        // This context from the composition is what launchUrl uses to start the tab.
        val context = LocalContext.current
        SignupScreen(
            {},
            { logger.warn(it) },
            {
                // Going to email login pops back to the landing route but keeps it, so back from
                // login returns to landing.
                navigator.navigate(
                    NavRoute.AuthRoute.EmailLoginRoute.instance.route
                ) {
                    popUpTo(NavRoute.AuthRoute.LandingRoute.instance.route) {
                        inclusive = false
                    }
                }
            },
            { navigator.navigateUp() },
            { url ->
                customTabsLauncher.launchUrl(context, Uri.parse(url))
            }
        )
    }
}
