package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.acquisition.ui.LocationSettingsHost

/**
 * Draft-screen content. Every callback gets the same obbeVioId and draftId from this back stack
 * entry.
 */
class ObbeVioDraftRoute(
    private val navigator: NavController,
    private val route: Destination.CertificationDestination
) : ScreenCompose {
    @Composable
    override fun Compose(backStackEntry: NavBackStackEntry, animatedContentScope: AnimatedContentScope) {
        // A missing obbeVioId throws here, while a missing draftId becomes null.
        val obbeVioId: String = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId: String? = backStackEntry.arguments?.getString("draftId")
        LocationSettingsHost(
            navigateUpReference = NavigateUpReference(navigator),
            reportUrlNavigation = ReportUrlNavigation(navigator, route, obbeVioId, draftId),
            completedCallback = AddSignatureNavigation(navigator, route, obbeVioId, draftId),
            secondaryFormNavigation = SecondaryFormNavigation(navigator, route, obbeVioId, draftId),
            thirdFormNavigation = ThirdFormNavigation(navigator, route, obbeVioId, draftId),
        )
    }
}
