/*
 * Navigates to the transfer URL cut at the first '?', so any query string is dropped.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToProfileAction(
    private val route: Destination.ProfileDestination,
    private val navigator: NavController
) : Function0<Unit> {
    override fun invoke() {
        val url = Route.Transfer.toUrl(route).substringBefore('?')
        navigator.navigate(url)
    }
}
