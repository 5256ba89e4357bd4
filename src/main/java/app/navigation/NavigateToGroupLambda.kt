package app.navigation

/**
 * Navigation options that pop the back stack up to the route of the entry's destination.
 */
class NavigateToGroupLambda(
    private val backStackEntry: r3.j_2
) : Function1<r3.Y_2, Unit> {
    override fun invoke(navActionBuilder: r3.Y_2) {
        // Uses the destination of the entry this lambda was built with, not the controller's
        // current one.
        val currentDestination = backStackEntry.b
        val routeString = currentDestination.f
        val route = routeString
        navActionBuilder.a(route, PopUpToInclusive.INSTANCE)
    }
}
