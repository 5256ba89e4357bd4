package app.navigation

import acquisition.AcquisitionFieldContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class ObbeVioRoute(
    private val navigator: NavController,
    private val route: Destination.CertificationDestination
) : ScreenCompose {
    @Composable
    override fun Compose(backStackEntry: NavBackStackEntry, animatedContentScope: AnimatedContentScope) {
        // obbeVioId and obbeVioGroupId must be present in the entry's arguments, or the !!
        // throws; draftId is optional and may be null.
        val obbeVioId: String = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId: String? = backStackEntry.arguments?.getString("draftId")
        val obbeVioGroupId: String = backStackEntry.arguments?.getString("obbeVioGroupId")!!

        // The same obbeVioId and draftId are shared by the callbacks built here.
        AcquisitionFieldContent.bindViewModel(
            NavigateUpReferenceThree(navigator), EmailFormNavigation(
                navigator, route, obbeVioId, draftId
            ), NavigateToComposedLink(
                navigator, obbeVioId, obbeVioGroupId, draftId
            )
        )
    }
}
