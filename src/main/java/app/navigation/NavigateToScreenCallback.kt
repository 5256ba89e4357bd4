/*
 * When invoked, navigates to the ProfileDataController route URL built from the held profile
 * destination.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToScreenCallback(
    private val screen: Destination.ProfileDestination,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Route.ProfileDataController.toUrl(screen))
    }
}
