package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.navigation.Destination.CertificationDestination

class NavigateUpOrStartLambda(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        val routeToPopUp = navController.graph.findStartDestination().id

        val reallyFound = navController.popBackStack(routeToPopUp, inclusive = false, saveState = false)

        // Short-circuit: the second popBackStack() is evaluated only after a successful pop; the root is navigated to
        // when either returns false.
        if (!reallyFound || !navController.popBackStack()) {
            navController.navigate(
                route = CertificationDestination.route,
                builder = NavigateWithoutPopUpLambda(navController)
            )
        }
    }
}
