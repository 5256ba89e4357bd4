package app.navigation

import r3.NavController

/**
 * Goes to the top-level route with single-top and saved-state options.
 */
class NavigateToRouteAction3(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        val route = RootGraph.TopLevel.route
        navController.navigate(route, TopLevelNavOptions(navController))
    }
}
