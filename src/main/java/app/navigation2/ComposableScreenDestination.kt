package app.navigation2

import androidx.compose.runtime.Composable
import app.login2.LoginScreen
import app.tabs.TLoggerComposables
import com.zendaren.android.navigation.init.NavRoute
import l0.t_2
import r3.j_2
import r3.m_2

internal class ComposableScreenDestination(
    private val navigator: m_2
) {

    @Composable
    operator fun invoke(scope: t_2, backStackEntry: j_2) {
        val logger = TLoggerComposables.currentTLogger()
        // Login success does nothing here, errors are only logged, and sign-up and exit both make
        // the same navigator call.
        LoginScreen(
            onLoginSuccess = {},
            onError = { logger.warnTagged(it) },
            onSignUp = { navigator.r() },
            onWeChat = {
                navigator.o(NavRoute.AuthRoute.EmailSignupRoute.instance.route) {
                }
            },
            onExit = {
                navigator.r()
            }
        )
    }
}
