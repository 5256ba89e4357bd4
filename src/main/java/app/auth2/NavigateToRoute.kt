/*
 * Navigation options that keep a single top instance and, given a route, pop back to and including
 * it.
 */
package app.auth2

import androidx.navigation.NavOptionsBuilder

class NavigateToRoute(
    private val route: String?,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
        val popRoute = this.route
        // With a null route, only launchSingleTop is applied and the back stack is left as is.
        if (popRoute != null) {
            navOptions.popUpTo(popRoute, PopUpToConfig)
        }
    }
}
