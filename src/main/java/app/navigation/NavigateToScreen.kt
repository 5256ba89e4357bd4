/*
 * Navigates to the CyneVelList route, built for the given certification root each time it is
 * invoked.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToScreen(
    private val navController: NavController,
    private val root: Destination.CertificationDestination,
) : () -> Unit {
    override fun invoke() {
        val route = Route.CyneVelList.toUrl(root)
        navController.navigate(route)
    }
}
