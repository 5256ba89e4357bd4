/*
 * Hosts the acquisition screen for one certification destination, handing it four callbacks built
 * on the same NavController. The join, summary and obbeVio callbacks each also receive the current
 * back-stack entry and routeArgs, so all three are tied to this destination's entry and arguments
 * rather than to whichever entry is current when they run.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.acquisition.AcquisitionScreen

class NavigateUpRoute(
    val navController: NavController,
    val routeArgs: Destination.CertificationDestination
): ScreenCompose {
    @Composable
    override fun Compose(
        navBackStackEntry: NavBackStackEntry,
        animatedContentScope: AnimatedContentScope
    ) {
        AcquisitionScreen.hostScreen(
            navigateUp = NavigateUpReferenceAlt(navController),
            join = JoinGroupAction(backStackEntry = navBackStackEntry, navigator = navController, route = routeArgs),
            summary = NavigateToSummaryAction(backStackEntry = navBackStackEntry, navigator = navController, route = routeArgs),
            obbeVio = NavigateToObbeVioAction(backStackEntry = navBackStackEntry, navigator = navController, route = routeArgs),
        )
    }
}
