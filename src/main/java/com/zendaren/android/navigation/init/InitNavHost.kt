/*
 * Builds the init navigation graph, which opens on the loading route and also holds a
 * workspace-selection route and a nested authentication graph. Every destination renders by
 * invoking a screen object with the lambda's AnimatedContentScope and its NavBackStackEntry. The
 * enabled flag and the snackbar host state are passed on only to the login and signup screens. All
 * route strings come from the NavRoute instances, so navigation calls made elsewhere with the same
 * instances match these patterns.
 */
package com.zendaren.android.navigation.init

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.auth2.ComposeLambdas
import app.navigation2.ComposableScreenDestination
import app.navigation2.LoginComposable
import app.navigation2.LoginScreenComposable
import app.navigation2.RetryScreenComposable
import app.navigation2.SettingsComposable
import app.navigation2.UidScreenDestination
import app.navigation2.WebLinkScreenDestination
import app.navigation.DeepLinkRoutes
import app.navigation3.fadeInTransition as navPopEnterTransition
import app.navigation3.fadeOutTransition as navPopExitTransition
import app.navigation3.slideInTransition as navEnterTransition
import app.navigation3.slideOutTransition as navExitTransition

@Composable
fun InitNavHost(
    enabled: Boolean,
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
) {
    // The imports alias the slide transitions to forward navigation and the fade transitions to
    // pops, so pushing a screen slides and going back fades.
    NavHost(
        navController = navController,
        startDestination = NavRoute.LoadingRoute.instance.route,
        enterTransition = { navEnterTransition() },
        exitTransition = { navExitTransition() },
        popEnterTransition = { navPopEnterTransition() },
        popExitTransition = { navPopExitTransition() },
    ) {
        composable(NavRoute.LoadingRoute.instance.route) { ComposeLambdas.formContent(this, it) }

        composable(NavRoute.SelectWorkspaceRoute.instance.route) {
            ComposeLambdas.loginRoute(this, it)
        }
        // Navigating to the graph route "auth" opens its start destination, "auth/landing".
        navigation(
            startDestination = NavRoute.AuthRoute.LandingRoute.instance.route,
            route = NavRoute.AuthRoute.instance.route
        ) {
            composable(NavRoute.AuthRoute.LandingRoute.instance.route) {
                SettingsComposable(navController = navController)(this, it)
            }
            composable(NavRoute.AuthRoute.LoginRoute.instance.route) {
                // The enabled flag goes in as isTopLevel and the snackbar host state as
                // repository; the signup route below wires the same pair.
                LoginScreenComposable(
                    isTopLevel = enabled,
                    repository = snackbarHostState,
                    navController = navController,
                )(this, it)
            }
            composable(NavRoute.AuthRoute.SignupRoute.instance.route) {
                RetryScreenComposable(
                    isTopLevel = enabled,
                    repository = snackbarHostState,
                    navController = navController,
                )(this, it)
            }
            composable(NavRoute.AuthRoute.EmailLoginRoute.instance.route) {
                ComposableScreenDestination(navController)(this, it)
            }
            // The registered pattern is "auth/forgot-password?email={email}". Because the argument
            // is nullable, a bare "auth/forgot-password" also matches with email null, while
            // "auth/forgot-password?email=x" sets it to "x".
            composable(
                route = NavRoute.AuthRoute.ForgotPasswordRoute.instance.route + "?email={email}",
                arguments = listOf(
                    navArgument("email") { nullable = true }
                )
            ) {
                LoginComposable(navController = navController)(this, it)
            }
            composable(NavRoute.AuthRoute.EmailSignupRoute.instance.route) {
                WebLinkScreenDestination(navController)(this, it)
            }
            // Verification links from the "verify" deep links plus the route itself
            composable(
                route = NavRoute.AuthRoute.EmailVerificationRoute.instance.route,
                arguments = listOf(
                    navArgument("uid") { nullable = true }
                ),
                deepLinks = DeepLinkRoutes.buildDeepLinkUrisWithDefaults("verify", mapOf("uid" to "{uid}"))
                    .map { navDeepLink { uriPattern = it } } + navDeepLink {
                    uriPattern = NavRoute.AuthRoute.EmailVerificationRoute.instance.route
                },
            ) {
                UidScreenDestination(navigator = navController)(this, it)
            }
        }
    }
}
