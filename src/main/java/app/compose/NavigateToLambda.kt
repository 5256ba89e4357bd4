/*
 * Configures a NavOptionsBuilder for tab-style moves: single top, restore state, and popUpTo the
 * start destination.
 */
package app.compose

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateToLambda(val navController: NavHostController) {
    operator fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.restoreState = true
        // The start entry stays, so a stack of Start, A, B that navigates to C ends as Start, C.
        builder.popUpTo(navController.graph.findStartDestination().id, PopUpToInclusiveLambda.instance)
    }
}
