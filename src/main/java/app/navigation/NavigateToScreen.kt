package app.navigation

import r3.NavController

/**
 * Navigates to the root screen of the given nested graph.
 */
class NavigateToScreen(
    private val navController: NavController,
    private val root: RootGraph.Nested,
) : () -> Unit {
    override fun invoke() {
        val route = Destination.RootScreen.route(root)
        navController.navigate(route)
    }
}
