/*
 * Hosts ScreenContent and maps each of its callbacks to a route built from the given LinkConfig.
 * Settings and tutorial share Route.Settings2, history and video processing share Route.Transfer,
 * and buy plan uses Route.Purchase2. The highlighted-feature callback parses its string as a Uri
 * for shareHandler.
 */
package app.navigation

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.banner.BannerAction
import app.config.AppConfig
import r3.j_2
import r3.m_2
import screen.ScreenContent
import t.b_2
import tabs.LocalCustomTabsSettings

/**
 * Routes the screen content actions to their destinations or to a custom tab.
 */
internal class ScreenContentRoute(
    private val route: NavRoot.LinkConfig,
    private val navigator: m_2
) {

    @Composable
    operator fun invoke(backStackEntry: j_2) {
        val context = LocalContext.current
        val customTabSettings = LocalCustomTabsSettings.current

        // remember has no keys, so the handler is built once per composition. It keeps the color
        // scheme read at first composition.
        val shareHandler = remember {
            b_2.d_2()
                .apply { d = customTabSettings.colorSchemeParams.a() }
                .a()
        }

        ScreenContent(
            onNavigateToSettings = { navigator.q(Route.Settings2.path(route)) },
            onNavigateToHistory = { navigator.q(Route.Transfer.path(route)) },
            onNavigateToBuyPlan = { navigator.q(Route.Purchase2.path(route)) },
            onNavigateToCustomTab = {
                when (AppConfig.defaultOptions) {
                    // AppConfig.defaultOptions is read on every callback, not at composition.
                    // IgnoreAction opens the buy-plan route whatever the argument is.
                    BannerAction.IgnoreAction -> navigator.q(Route.Purchase2.path(route))
                    // Navigates only when the argument is neither null nor empty.
                    BannerAction.DismissAction -> if (!it.isNullOrEmpty()) navigator.q(Route.Purchase2.path(route))
                    // LaterAction ignores the callback.
                    BannerAction.LaterAction -> {}
                }
            },
            onNavigateToTutorial = { navigator.q(Route.Settings2.path(route)) },
            onNavigateToVideoProcessing = { navigator.q(Route.Transfer.path(route)) },
            onNavigateToHighlightedFeature = {
                shareHandler.a(context, Uri.parse(it))
            }
        )
    }
}
