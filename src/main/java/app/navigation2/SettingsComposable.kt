package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendaren.android.navigation.init.NavRoute
import landing.LandingScreen

class SettingsComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        navBackStackScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Back is disabled while this destination is composed and enabled again once it leaves
        DisposableEffect(Unit) {
            navController.enableOnBackPressed(false)
            // The restore call is kept in the returned object, so every disable is matched by an
            // enable.
            onDispose {
                navController.enableOnBackPressed(true)
            }
        }

        // The three actions go to three separate auth routes. Email login is also reachable from
        // the phone flow.
        LandingScreen(
            {
                navController.navigate(NavRoute.AuthRoute.LoginRoute.instance.route)
            },
            {
                navController.navigate(NavRoute.AuthRoute.SignupRoute.instance.route)
            },
            {
                navController.navigate(NavRoute.AuthRoute.EmailLoginRoute.instance.route)
            },
        )
    }
}
