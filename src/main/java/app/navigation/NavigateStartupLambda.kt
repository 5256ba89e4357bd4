package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.navigation.Destination.ArchiveDestination

class NavigateStartupLambda(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        val routeToPopUp = navController.graph.findStartDestination().id

        // popBackStack() runs again only when the first pop removed something back to the start destination.
        if (navController.popBackStack(routeToPopUp, inclusive = false, saveState = false)) {
            navController.popBackStack()
        }

        // Runs on every call, whether or not the pop succeeded.
        navController.navigate(
            route = ArchiveDestination.route,
            NavigateWithPopUpLambda(navController)
        )
    }
}
