/*
 * Wraps purchaseContent in an object you can invoke that holds a fixed UI state, navigation
 * callbacks, the URI opener and the two purchase launchers, and passes them in when composed.
 */
package app.billing3

import androidx.compose.runtime.Composable
import app.navigation.NavigateToDetailAction
import app.navigation.NavigateToLinkAction
import app.navigation.NavigateUpReference5
import app.navigation.UriOpener

/*
                    Composable Content Components
 */

internal class ScreenContentWrapper(
    private val viewModel: NavigateUpReference5,
    private val uiState: NavigateToLinkAction,
    private val state: PurchaseUiState,
    private val professionalContact: UriOpener,
    private val contactDetails: NavigateToDetailAction,
    private val launcher: PurchaseLaunchReference,
    private val restoreLauncher: RestoreLaunchReference,
) {
    @Composable
    operator fun invoke() {
        // The state is fixed at construction, so showing a changed state needs a new wrapper;
        // restoreLauncher is passed as onSubscribe and launcher as onPurchaseCredits.
        purchaseContent(
            onNavigate = viewModel,
            onNavigateWithPayload = uiState,
            viewState = state,
            uriOpener = professionalContact,
            onNavigateWithPayloadAction = contactDetails,
            onPurchaseCredits = launcher,
            onSubscribe = restoreLauncher,
        )
    }
}
