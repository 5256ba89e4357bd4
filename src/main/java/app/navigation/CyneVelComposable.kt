/*
 * Renders the acquisition list as a navigation destination, wiring its callbacks to action
 * objects; four of them share this NavController, and three of those also take rootConfig.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import acquisition.list.ui.AcquisitionListScreen

internal class CyneVelComposable(
    private val navController: NavController,
    private val rootConfig: Destination.CertificationDestination
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The setReloadState callback goes to CyneVelFilterHandler, so each filter key the screen
        // emits pushes a filtered list route.
        AcquisitionListScreen(
            navigateToItemRoute = NavigateToRouteAction3(navController),
            onHomeInitialized = SetStateTrueAction,
            navigateToFilters = NavigateToScreen(navController, rootConfig),
            navigateToLecture = NavigateToStringRoute(navController, rootConfig),
            setReloadState = CyneVelFilterHandler(navController, rootConfig)
        )
    }
}
