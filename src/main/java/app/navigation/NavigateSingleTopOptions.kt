/*
 * Options that keep one copy of the target on top, restore its saved state, and pop back to the
 * graph's start destination.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

internal class NavigateSingleTopOptions(private val navController: NavController) :
    (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.restoreState = true
        // PopUpToSaveState keeps the popped entries' state so it can be restored later.
        builder.popUpTo(navController.graph.findStartDestination().id, PopUpToSaveState)
    }
}
