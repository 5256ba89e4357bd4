/*
 * Navigates to the certification route single-top, popping to the graph's start and restoring
 * saved state.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateToRootScreenLambda(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(Destination.CertificationDestination.route, NavigateToSettingsOptionsLambda(navController))
    }
}
