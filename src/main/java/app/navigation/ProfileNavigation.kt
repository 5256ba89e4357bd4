/*
 * Function value that navigates from the given profile destination to its Affiliation route URL.
 */
package app.navigation

import androidx.navigation.NavController
import app.navigation.Destination.ProfileDestination

internal class ProfileNavigation(
    private val destination: ProfileDestination,
    private val navController: NavController
) : () -> Unit {

    override operator fun invoke() {
        navController.navigate(Route.Affiliation.toUrl(destination))
    }

}
