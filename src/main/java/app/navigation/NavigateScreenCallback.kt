/*
 * Navigates to the Account route URL built from the given profile destination when invoked.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateScreenCallback(
    private val screen: Destination.ProfileDestination,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Route.Account.toUrl(screen))
    }
}
