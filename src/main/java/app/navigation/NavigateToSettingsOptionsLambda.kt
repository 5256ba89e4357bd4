/*
 * Sets nav options for switching between top-level screens: single-top, restore saved state, and
 * pop to the graph's start destination while saving the popped state.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

internal class NavigateToSettingsOptionsLambda(private val navController: NavController) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.restoreState = true
        // The graph is read at each call, so the start destination follows whatever graph the
        // controller currently holds.
        val graph = navController.graph
        builder.popUpTo(graph.findStartDestination().id, PopUpToSaveStateLambda)
    }
}
