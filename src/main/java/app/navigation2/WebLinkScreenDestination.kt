package app.navigation2

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.auth3.SignupScreen
import app.tabs.CustomTabsSettingsProvider
import app.tabs.TLoggerComposables
import com.zendaren.android.navigation.init.NavRoute
import l0.t_2
import r3.j_2
import r3.m_2

internal class WebLinkScreenDestination(
    private val navigator: m_2
) {
    @Composable
    operator fun invoke(scope: t_2, backStackEntry: j_2) {
        val logger = TLoggerComposables.currentTLogger()
        val customTabSettings = CustomTabsSettingsProvider.LocalCustomTabsSettings.current.colorSchemeParams
        // Built once per composition; later changes to the custom tab color settings do not
        // rebuild the launcher.
        val customTabsLauncher =
            remember {
                t.b_2.d_2()
                    .apply {
                        d = customTabSettings.a()
                    }
                    .a()
            }
        // Read during composition because a CompositionLocal cannot be read inside the click
        // callback below.
        val context = LocalContext.current
        SignupScreen(
            onSignUpSuccess = {},
            onError = { logger.warnTagged(it) },
            onNavLogin = {
                navigator.o(
                    NavRoute.AuthRoute.EmailLoginRoute.instance.route
                ) {
                    b(NavRoute.AuthRoute.LandingRoute.instance.route) {
                        a = false
                    }
                }
            },
            onNavBack = { navigator.r() },
            onLaunchWebBrowser = { url ->
                customTabsLauncher.a(context, Uri.parse(url))
            }
        )
    }
}
