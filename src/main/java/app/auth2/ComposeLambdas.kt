/*
 * Holds composable lambdas used as navigation destination content. One is a login-mode workspaces
 * screen. The other is a draggable sheet whose only content is a centered loader.
 */
package app.auth2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.ui.components2.AppLoader
import app.ui.components2.SheetScaffold
import app.workspace.ui.WorkspacesScreen

object ComposeLambdas {
    /**
     * Login-mode workspaces screen with Google sign-in and back turned off; a selection does
     * nothing more here.
     */
    val loginRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WorkspacesScreen(
            signInWithGoogle = null,
            navigateBack = null,
            navigateUp = NoOpAction,
            isLoginMode = true,
        )
    }

    /**
     * Ignores the scaffold's padding and centers the loader horizontally in a full-width box.
     */
    val layoutContent: @Composable (PaddingValues) -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(1f),
        ) {
            AppLoader(
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }

    /**
     * Shows layoutContent inside a draggable sheet, so the sheet displays nothing but the loader.
     */
    val formContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SheetScaffold(
            dragEnabled = true,
            content = layoutContent,
        )
    }
}
