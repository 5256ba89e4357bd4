package app.navigation

import acquisition.ViewModelScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Route content that shows the view model screen, which can open the true link group.
 */
class ObbeVioScreenComposable(
    private val navController: NavController,
    private val root: Destination.CertificationDestination
) : ScreenCompose {

    @Composable
    override fun Compose(backStackEntry: NavBackStackEntry, animatedContentScope: AnimatedContentScope) {
        // The group action keeps this entry and reads its arguments only when invoked, not at
        // composition.
        ViewModelScreen(
            onNavigateUp = { navController.navigateUp() },
            onNavigateToGroup = ObbeVioGroupAction(backStackEntry, navController, root)
        )
    }
}
