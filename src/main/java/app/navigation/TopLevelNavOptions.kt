package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

class TopLevelNavOptions(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Re-selecting the current destination reuses the top entry instead of stacking a copy.
        builder.launchSingleTop = true
        // Restores the state that the saveState pop below stored.
        builder.restoreState = true
        // Pop back to the graph's start destination, keeping the popped state for later restore
        builder.popUpTo(navController.graph.findStartDestination().id, PopUpToSaveState)
    }
}
