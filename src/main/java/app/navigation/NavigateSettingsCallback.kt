/*
 * When invoked, navigates to the WorkspaceSelection route URL built from the held profile
 * destination.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateSettingsCallback(
    private val screen: Destination.ProfileDestination,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Route.WorkspaceSelection.toUrl(screen))
    }
}
