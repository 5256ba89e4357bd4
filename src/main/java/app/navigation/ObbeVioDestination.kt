/*
 * Composes the nested form screen: reads ids from the entry's arguments, finds the parent
 * acquisitions-flow entry on the back stack, and scopes the view model to that parent keyed by
 * nested form id, so nested forms under one flow share a store but not an instance.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.form2.NestedFormScreen
import app.form2.ObbeVioViewModel

internal class NestedFormScreenContent(
    private val navController: NavController
) : ScreenCompose {
    @Composable
    override fun Compose(backStackEntry: NavBackStackEntry, animatedContentScope: AnimatedContentScope) {
        // A missing obbeVioId, obbeVioGroupId or nestedFormId throws here rather than reaching
        // the screen as null.
        val obbeVioId = backStackEntry.arguments?.getString("obbeVioId")!!
        // draftId may be absent; null is passed both into the parent route and to the completion
        // callback.
        val draftId = backStackEntry.arguments?.getString("draftId")
        val obbeVioGroupId = backStackEntry.arguments?.getString("obbeVioGroupId")!!
        val nestedFormId = backStackEntry.arguments?.getString("nestedFormId")!!
        // Keyed on the entry, so the parent is looked up again only for a new entry;
        // getBackStackEntry throws if the rebuilt route, draftId included, is not on the back
        // stack.
        val parentEntry = remember(backStackEntry) {
            val route = Route.ObbeVioAcquisitionsFlow.acquisitionsFlowUrl(Destination.CertificationDestination, obbeVioId, obbeVioGroupId, draftId)
            navController.getBackStackEntry(route)
        }
        // The view model lives on the parent ObbeVio entry, one instance per nested form
        val viewModel = hiltViewModel<ObbeVioViewModel>(parentEntry, nestedFormId)
        NestedFormScreen.render(
            nestedFormId,
            NavigateUpReferenceThree(navController),
            viewModel,
            NavigateToComposedLink(navController, obbeVioId, obbeVioGroupId, draftId)
        )
    }
}
