/*
 * Opens the profile destination single-top, popping to the graph's start and saving and restoring
 * state.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToRouteAction3(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        val route = Destination.ProfileDestination.route
        navController.navigate(route, TopLevelNavOptions(navController))
    }
}
