package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.otp2.OtpViewModel
import app.otp2.render

/**
 * Route content that resolves the view model and shows the screen for a true link.
 */
class ObbeVioComposable(
    private val navController: NavController,
    private val root: Destination.CertificationDestination
) : ScreenCompose {

    @Composable
    override fun Compose(backStackEntry: NavBackStackEntry, animatedContentScope: AnimatedContentScope) {
        // obbeVioId is required and the !! throws if it is missing, while draftId may be null.
        val obbeVioId = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId = backStackEntry.arguments?.getString("draftId")
        val viewModel = hiltViewModel<OtpViewModel>(backStackEntry)
        
        // The obbeVioId and draftId read above are captured into the content navigation action.
        render(
            viewModel = viewModel,
            onLeaveApp = NavigateUpActionAlt(navController),
            onValidated = NavigateToRouteAction2(navController, root, obbeVioId, draftId),
        )
    }
}
