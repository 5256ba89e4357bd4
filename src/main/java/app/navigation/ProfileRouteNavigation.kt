/*
 * Function value that navigates from the given profile destination to its Contact route URL.
 */
package app.navigation

import androidx.navigation.NavController
import app.navigation.Destination.ProfileDestination

internal class ProfileRouteNavigation(
    private val destination: ProfileDestination,
    private val navController: NavController
) : () -> Unit {

    override operator fun invoke() {
        navController.navigate(Route.Contact.toUrl(destination))
    }

}
