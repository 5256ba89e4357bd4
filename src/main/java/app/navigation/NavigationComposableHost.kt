/*
 * Composable destination that shows the list screen. Back goes to navigateUp, and item taps and
 * filter choices go through NavigateToLinkString and FilterRouteLambda, both bound to the held
 * certification destination.
 */
package app.navigation

import acquisition.ui.ListScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class NavigationComposableHost(
    private val navController: NavController,
    private val route: Destination.CertificationDestination,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ListScreen(
            onBack = navController::navigateUp,
            onItem = NavigateToLinkString(navController, route),
            onFilter = FilterRouteLambda(navController, route)
        )
    }
}
