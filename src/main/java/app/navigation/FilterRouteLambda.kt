package app.navigation

import acquisition.ui.TrueFlowsKey
import androidx.navigation.NavController
import app.destinations.ObbeVioRoot
import app.navigation.CyneVelFilteredList

/**
 * Turns a chosen filter into a filtered-list route under the given root; no NavOptions, so every
 * call pushes a new entry.
 */
class FilterRouteLambda(
    private val navController: NavController,
    private val route: ObbeVioRoot,
) : (TrueFlowsKey) -> Unit {
    override fun invoke(cyneVelFilter: TrueFlowsKey) {
        navController.navigate(
            CyneVelFilteredList.instance.cyneVelFilterUrl(
                route,
                cyneVelFilter
            )
        )
    }
}
