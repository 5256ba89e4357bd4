package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** The content of one route of the graph, shown for its back stack entry. */
interface ScreenCompose {
    @Composable
    fun Compose(navBackStackEntry: NavBackStackEntry, animatedContentScope: AnimatedContentScope)
}
