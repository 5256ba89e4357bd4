package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.acquisition.ui.LocationSettingsHost

/**
 * Draft-screen content. Every callback gets the same obbeVioId and draftId from this back stack
 * entry.
 */
class ObbeVioDraftRoute(
    private val navigator: NavController,
    private val route: Destination.ObbeVioRoot
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // A missing obbeVioId throws here, while a missing draftId becomes null.
        val obbeVioId: String = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId: String? = backStackEntry.arguments?.getString("draftId")
        LocationSettingsHost(
            null,
            NavigateUpReference2(navigator),
            ReportUrlNavigation(navigator, route, obbeVioId, draftId),
            CompletedCallback(navigator, route, obbeVioId, draftId),
            SecondaryFormNavigation(navigator, route, obbeVioId, draftId),
            ThirdFormNavigation(navigator, route, obbeVioId, draftId),
            composer,
            0
        )
    }
}
