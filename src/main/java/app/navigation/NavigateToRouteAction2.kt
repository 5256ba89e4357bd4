/*
 * Callback that navigates to the ObbeVioSettings URL for routeArgs with one key/value setting,
 * replacing the existing ObbeVioSettings entry on the back stack.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToRouteAction2(private val navController: NavController, private val routeArgs: Destination.CertificationDestination, val key: String, val value: String?):()->Unit{
    override fun invoke() {
        navController.navigate(
            Route.ObbeVioSettings.settingsUrl(routeArgs, key, value),
            // Pop up to the ObbeVioSettings route, inclusive
            NavigateWithPopUpTo(routeArgs)
        )
    }
}
