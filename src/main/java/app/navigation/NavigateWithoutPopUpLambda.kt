/*
 * Options used by NavigateUpOrStartLambda: a single-top launch with restored state, popping
 * entries above the graph root but keeping the root itself.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class NavigateWithoutPopUpLambda(
    private val navController: NavController,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.run {
            launchSingleTop = true
            restoreState = true
            popUpTo(navController.graph.id, popUpToNotInclusiveSetter)
        }
    }
}
