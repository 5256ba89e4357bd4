/*
 * When invoked with a filter, navigates to the URL that
 * Route.CyneVelFilteredList.marketplaceFilterUrl builds from the held certification destination
 * and that filter.
 */
package app.navigation

import acquisition.ui.TrueFlowsKey
import androidx.navigation.NavController

class FilterRouteLambda(
    private val navController: NavController,
    private val route: Destination.CertificationDestination,
) : (TrueFlowsKey) -> Unit {
    override fun invoke(cyneVelFilter: TrueFlowsKey) {
        navController.navigate(
            Route.CyneVelFilteredList.marketplaceFilterUrl(
                route,
                cyneVelFilter
            )
        )
    }
}
