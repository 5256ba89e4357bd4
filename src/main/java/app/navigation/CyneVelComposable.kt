package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import acquisition.list.ui.AcquisitionListScreen
import app.config.ObbeVioRoot

/**
 * Wires the acquisition list screen's callbacks to navigation. Only the filter selection uses a
 * shared instance that takes no navController or root config.
 */
internal class CyneVelComposable(
    private val navController: NavController,
    private val rootConfig: ObbeVioRoot
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AcquisitionListScreen(
            openCyneVelLinkDetail = NavigateToRouteAction3(navController),
            openCyneVelFilterSelection = SetStateTrueAction.Instance,
            openRootListDetail = NavigateToScreen(navController, rootConfig),
            openSenderDetail = NavigateToStringRoute(navController, rootConfig),
            cyneVelFilter = CyneVelFilterHandler(navController, rootConfig)
        )
    }
}
