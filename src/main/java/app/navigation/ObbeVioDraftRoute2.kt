package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.acquisition.ui.ObbeVioFormViewModel
import app.signature.ui.showSignatureTypes

/**
 * Shows the signature-type sheets for a true link; both selection actions receive the same
 * obbeVioId and groupId.
 */
class ObbeVioDraftRoute2(
    private val navController: NavController,
    private val routeArgs: Destination.CertificationDestination
): ScreenCompose {
    @Composable
    override fun Compose(
        navBackStackEntry: NavBackStackEntry,
        animatedContentScope: AnimatedContentScope
    ) {
        // obbeVioId is required: if the argument is missing, this throws NullPointerException.
        val obbeVioId = navBackStackEntry.arguments?.getString("obbeVioId")!!
        // groupId is read from the draftId argument and stays null when it is absent.
        val groupId = navBackStackEntry.arguments?.getString("draftId")
        // Falls back to this screen's own entry when the controller returns none
        val obbeVioEntry = navController.previousBackStackEntry ?: navBackStackEntry
        // With the fallback, the form view model lives only as long as this screen's own entry.
        val viewModel = hiltViewModel<ObbeVioFormViewModel>(viewModelStoreOwner = obbeVioEntry)
        // formState may hold null, and then the sheets get null pendingSignatures.
        val uiState = viewModel.formState.collectAsState().value
        showSignatureTypes(
            items = uiState?.pendingSignatures,
            onSelectType = NavigateToGroupAction(navigator = navController, route = routeArgs, obbeVioId = obbeVioId, draftId = groupId),
            onCancelType = NavigateToDraftAction(navController, route = routeArgs, obbeVioId = obbeVioId, draftId = groupId),
            onClose = { navController.navigateUp() }
        )
    }
}
