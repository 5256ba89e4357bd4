/*
 * Renders the list screen for a navigation entry, handing it three callback objects built from the
 * shared NavController; two of them also take the certification root so their routes sit under it.
 */
package app.navigation

import acquisition.ui.ListScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class ComposableScreenContent(
    private val navController: NavController, 
    private val root: Destination.CertificationDestination
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ListScreen(
            NavigateUpReferenceFour(navController),
            NavigateToLinkString(navController, root),
            FilterCyneVelLambda(navController, root)
        )
    }

}
