/*
 * Wraps a flow handler and five navigation references in a composable callable that, when invoked,
 * passes them unchanged to LocationSettingsHost. The property names do not match the navigation
 * types they hold.
 */
package app.acquisition.ui

import androidx.compose.runtime.Composable
import app.navigation.AddSignatureNavigation
import app.navigation.NavigateUpReference
import app.navigation.ReportUrlNavigation
import app.navigation.SecondaryFormNavigation
import app.navigation.ThirdFormNavigation
import fenlelia.FlowHandler

class AcquisitionPreviewContent(
    private val fenleLia: FlowHandler,
    private val formPresentationState: NavigateUpReference,
    private val sessionState: ReportUrlNavigation,
    private val acquisitionFinishedNavigator: AddSignatureNavigation,
    private val signatureInteractionObserver: SecondaryFormNavigation,
    private val signatureTypeRouter: ThirdFormNavigation
) {

    @Composable
    operator fun invoke() {
        // The arguments are positional, so any reordering here must follow LocationSettingsHost's
        // parameter list and be checked against the declared types rather than the property names.
        LocationSettingsHost(
            fenleLia,
            formPresentationState,
            sessionState,
            acquisitionFinishedNavigator,
            signatureInteractionObserver,
            signatureTypeRouter
        )
    }
}
