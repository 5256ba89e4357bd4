/*
 * Shows the location gate for a route. Navigating up is the gate's callback, and once access is
 * granted a DeepLinkHandler continues with this entry's arguments and pops up to route. The
 * enabled flag comes from the optional argument: a missing key reads as false, while a missing
 * arguments bundle throws.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.location.ShowLocationGate
import app.navigation.Destination.CertificationDestination
import androidx.compose.animation.AnimatedContentScope as t_2

internal class OptionalFlagComposable(
    private val destination: CertificationDestination,
    private val route: String,
    private val navController: NavController
) {

    @Composable
    operator fun invoke(scope: t_2, backStackEntry: NavBackStackEntry) {

        ShowLocationGate(
            callback = navController::navigateUp,
            onGranted = DeepLinkHandler(
                backStackEntry,
                navController,
                destination,
                route
            ),
            enabled = backStackEntry.arguments?.getBoolean("optional")!!
        )

    }

}
