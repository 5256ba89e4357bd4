package app.navigation

import acquisition.AcquisitionFieldContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class ObbeVioRoute(
    private val navigator: NavController,
    private val route: Destination.ObbeVioRoot
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // obbeVioId and obbeVioGroupId must be present in the entry's arguments, or the !!
        // throws; draftId is optional and may be null.
        val obbeVioId: String = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId: String? = backStackEntry.arguments?.getString("draftId")
        val obbeVioGroupId: String = backStackEntry.arguments?.getString("obbeVioGroupId")!!

        // The same obbeVioId and draftId are shared by the callbacks built here.
        AcquisitionFieldContent.bindViewModel(
            BackReference(navigator), HttpMethod(
                navigator, route, obbeVioId, draftId
            ), FormNavigation(
                navigator, obbeVioId, obbeVioGroupId, draftId
            ), composer, 0
        )
    }
}
