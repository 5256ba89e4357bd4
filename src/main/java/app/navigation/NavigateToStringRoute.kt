/*
 * Navigates to the ObbeVio introduction route for the received string under the certification
 * root, passing null as the third argument.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToStringRoute(
    private val navController: NavController,
    private val root: Destination.CertificationDestination,
) : (String) -> Unit {
    override fun invoke(value: String) {
        val route = Route.ObbeVioIntroduction.introductionUrl(root, value, null)
        navController.navigate(route)
    }
}
