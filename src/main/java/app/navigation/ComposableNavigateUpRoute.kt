/*
 * Renders the workspaces screen as navigation route content. Its back and up callbacks are built
 * from the same navigation controller, and it has no Google sign-in handler.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.workspace.ui.WorkspacesScreen

/**
 * Route content that shows the workspaces screen with navigate-up callbacks.
 */
class ComposableNavigateUpRoute(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The scope and back stack entry go unused, and the trailing false is passed by position.
        WorkspacesScreen(
            signInWithGoogle = null,
            navigateBack = NavigateUpActionThird(navController),
            navigateUp = NavigateUpActionSixth(navController),
            false,
        )
    }
}
