/*
 * Shows the workspaces screen as a destination whose two back callbacks both call navigateUp on
 * the same NavController.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.workspace.ui.WorkspacesScreen

internal class NavUpComposable(private val navController: NavController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The null and false arguments are passed by position and are fixed for this destination.
        WorkspacesScreen(
            null,
            navigateBack = navController::navigateUp,
            navigateUp = navController::navigateUp,
            false,
        )
    }
}
