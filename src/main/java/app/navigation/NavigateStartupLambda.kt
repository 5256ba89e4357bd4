package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.navigation.ArchiveDestination

class NavigateStartupLambda(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        val routeToPopUp = navController.graph.findStartDestination().id

        // c() runs only when popBackStack removed something back to the start destination.
        if (navController.popBackStack(routeToPopUp, inclusive = false, saveState = false)) {
            navController.c()
        }

        // Runs on every call, whether or not the pop succeeded.
        navController.navigate(
            route = ArchiveDestination.instance.route,
            NavigateWithPopUpLambda(navController)
        )
    }
}
