package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.destinations.ObbeVioRoot

class NavigateUpOrStartLambda(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        val routeToPopUp = navController.graph.findStartDestination().id

        val reallyFound = navController.popBackStack(routeToPopUp, inclusive = false, saveState = false)

        // Short-circuit: c() is evaluated only after a successful pop; the root is navigated to
        // when either returns false.
        if (!reallyFound || !navController.c()) {
            navController.navigate(
                route = ObbeVioRoot.instance.route,
                builder = NavigateWithoutPopUpLambda(navController)
            )
        }
    }
}
