/*
 * Screen entry for certification settings: renders CertificationSettingsRoute and wires its up
 * action to NavigateUpActionFifth, which calls navigateUp on the supplied controller.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.certification4.CertificationSettingsRoute

class NavigateUpComposable(
    private val navController: NavController,
): ScreenCompose {
    @Composable
    override fun Compose(
        navBackStackEntry: NavBackStackEntry,
        animatedContentScope: AnimatedContentScope
    ) {
        CertificationSettingsRoute(
            navigateUpAction = NavigateUpActionFifth(navController)
        )
    }
}
