/*
 * Navigation options that clear the back stack, as NavigateStartupLambda uses them.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class NavigateWithPopUpLambda(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.run {
            launchSingleTop = true
            restoreState = true
            // The inclusive pop to the graph's own id removes the graph root entry too.
            popUpTo(navController.graph.id, popUpToInclusiveSetter)
        }
    }
}
