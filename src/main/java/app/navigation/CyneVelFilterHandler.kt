/*
 * Turns a filter key into a filtered list route under rootConfig and navigates there, adding one
 * back stack entry per call.
 */
package app.navigation

import androidx.navigation.NavController
import app.navigation.Route
import acquisition.ui.TrueFlowsKey

class CyneVelFilterHandler(private val navController: NavController, private val rootConfig: Destination.CertificationDestination) :
    (TrueFlowsKey) -> Unit {
    override fun invoke(cyneVelFilter: TrueFlowsKey) {
        val route = Route.CyneVelFilteredList.marketplaceFilterUrl(rootConfig, cyneVelFilter)
        navController.navigate(route)
    }
}
