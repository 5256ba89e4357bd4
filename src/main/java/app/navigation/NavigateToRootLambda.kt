/*
 * Navigates to the profile route, with options built from the same controller by
 * NavigateSingleTopOptions.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateToRootLambda(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(Destination.ProfileDestination.route, NavigateSingleTopOptions(navController))
    }
}
