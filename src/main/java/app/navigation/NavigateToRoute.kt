/*
 * Supplies navigate options that pop the back stack through the given route, removing that entry
 * too.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

internal class NavigateToRoute(
    private val route: String
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(route) {
            inclusive = true
        }
    }
}
