/*
 * Renders the login screen as a navigation destination, wiring its callbacks to the NavController
 * held by the class.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.login2.LoginScreen
import app.tabs.TLoggerComposables
import com.zendaren.android.navigation.init.NavRoute
import logging.warn

internal class ComposableScreenDestination(
    private val navigator: NavController
) {

    /**
     * scope and backStackEntry are accepted but not read; the signature lets an instance be called
     * like a composable destination lambda.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The logger is read from the composition, so warnings go to whichever TLogger the
        // surrounding composables supply.
        val logger = TLoggerComposables.currentTLogger()
        // Login success does nothing here (the auth state moves the graph on), errors are only
        // logged, and exit goes up.
        LoginScreen(
            onLoginSuccess = {},
            onError = { logger.warn(it) },
            onForgotPassword = NavigateWithEmailAction(navigator),
            onSignUp = {
                navigator.navigate(NavRoute.AuthRoute.EmailSignupRoute.instance.route) {
                }
            },
            onExit = {
                navigator.navigateUp()
            }
        )
    }
}
