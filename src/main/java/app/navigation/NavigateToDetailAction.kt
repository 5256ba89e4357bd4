package app.navigation

import androidx.navigation.NavController
import app.config.LinkConfig
import app.navigation.Route

/**
 * Navigates to the Contact route built from the link config.
 */
internal class NavigateToDetailAction(
    private val navController: NavController,
    private val linkConfig: LinkConfig
) : () -> Unit {
    override fun invoke() {
        val route = Route.Contact.url(linkConfig)
        navController.navigate(route)
    }
}
