/*
 * No-argument callback that builds the contact route from linkConfig on each call and pushes it
 * onto the back stack.
 */
package app.navigation

import androidx.navigation.NavController
import app.navigation.Route

internal class NavigateToDetailAction(
    private val navController: NavController,
    private val linkConfig: Destination.ProfileDestination
) : () -> Unit {
    override fun invoke() {
        val route = Route.Contact.toUrl(linkConfig)
        navController.navigate(route)
    }
}
