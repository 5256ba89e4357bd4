package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options that pop the back stack up to the route of the entry's destination.
 */
class NavigateToGroupLambda(
    private val backStackEntry: NavBackStackEntry
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navActionBuilder: NavOptionsBuilder) {
        // Uses the destination of the entry this lambda was built with, not the controller's
        // current one.
        val currentDestination = backStackEntry.destination
        val routeString = currentDestination.route
        val route = routeString
        navActionBuilder.popUpTo(route!!, PopUpToInclusive)
    }
}
