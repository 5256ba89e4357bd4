/*
 * Wraps the purchase screen composable in an object you can invoke: the constructor captures the
 * navigation callbacks, the URI opener and the view model, and invoking it during composition
 * hands them to purchaseScreen.
 */
package app.billing3

import androidx.compose.runtime.Composable
import app.navigation.NavigateToDetailAction
import app.navigation.NavigateToLinkAction
import app.navigation.NavigateUpReference5
import app.navigation.UriOpener

internal class ScreenContentHost(
    private val viewModel: NavigateUpReference5,
    private val uiState: NavigateToLinkAction,
    private val professionalContact: UriOpener,
    private val contactDetails: NavigateToDetailAction,
    private val host: PaywallViewModel,
) {
    /**
     * Composes the purchase screen.
     */
    @Composable
    operator fun invoke() {
        // Each field goes to a parameter with a different name, for example uiState becomes
        // onNavigateWithPayload, so any rename must keep this mapping.
        purchaseScreen(
            onNavigate = viewModel,
            onNavigateWithPayload = uiState,
            uriOpener = professionalContact,
            onNavigateWithPayloadAction = contactDetails,
            viewModel = host,
        )
    }
}
