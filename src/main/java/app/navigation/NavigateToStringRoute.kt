package app.navigation

import r3.NavController

class NavigateToStringRoute(
    private val navController: NavController,
    private val root: RootGraph.Nested,
) : (String) -> Unit {
    /**
     * The value becomes the Detail id, and the third route argument is always null.
     */
    override fun invoke(value: String) {
        val route = Destination.Detail.createRoute(root, value, null)
        navController.navigate(route)
    }
}
