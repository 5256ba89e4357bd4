package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.acquisition.ui.ObbeVioFormViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.signature.ui.showChallengeSheet

class ObbeVioComposable2(
    private val navController: NavController,
    private val root: Destination.CertificationDestination,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // obbeVioId is required, and a missing argument bundle or key throws here.
        val obbeVioId = backStackEntry.arguments?.getString("obbeVioId")!!
        // draftId is optional and stays null when the route leaves it out.
        val draftId = backStackEntry.arguments?.getString("draftId")
        // The view model is scoped to the controller's entry when there is one
        val viewModelStoreOwner = navController.previousBackStackEntry ?: backStackEntry
        val viewModel = hiltViewModel<ObbeVioFormViewModel>(viewModelStoreOwner)
        // Up goes back one level; once recorded, the settings entry is swapped for a fresh one with
        // the same ids.
        showChallengeSheet(
            viewModel,
            navController::navigateUp,
            NavigateToRouteAction2(navController, root, obbeVioId, draftId),
        )
    }
}
