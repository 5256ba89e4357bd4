/*
 * Turns a filter key chosen on a screen into a filtered-list link under the certification root and
 * navigates to it.
 */
package app.navigation

import acquisition.ui.TrueFlowsKey
import androidx.navigation.NavController

internal class FilterCyneVelLambda(
    private val navController: NavController, 
    private val root: Destination.CertificationDestination
) : Function1<TrueFlowsKey, Unit> {
    override fun invoke(cyneVelFilter: TrueFlowsKey) {
        val link = Route.CyneVelFilteredList.marketplaceFilterUrl(root, cyneVelFilter)
        navController.navigate(link)
    }

}
