/*
 * Reads a nullable settings view state and, once it is non-null, wraps the form view model and
 * navigation references in handler objects. It then hands them, with the state, to
 * showLocationSettings. Reading valueState.value during composition subscribes this function to
 * that state, so a change from null to a value recomposes it and swaps the loader for the settings
 * screen.
 */
package app.acquisition.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.navigation.AddSignatureNavigation
import app.navigation.NavigateUpReference
import app.navigation.ReportUrlNavigation
import app.navigation.SecondaryFormNavigation
import app.navigation.ThirdFormNavigation
import app.ui.components2.AppLoader
import androidx.compose.runtime.State
import fenlelia.FlowHandler

// Shows a loader until the settings state is available.
class LocationAcquisitionContent(
    private val valueState: State<ObbeVioSettingsViewState?>,
    private val dataProvider: NavigateUpReference,
    private val locationHandler: ObbeVioFormViewModel,
    private val signatureHandler: SecondaryFormNavigation,
    private val startedCallback: ThirdFormNavigation,
    private val completedCallback: AddSignatureNavigation,
    private val coroutineHelper: FlowHandler,
    private val sessionData: ReportUrlNavigation
) {

    @Composable
    operator fun invoke() {
        // The value is read once and reused, so the null check and the value passed on below come
        // from the same snapshot.
        val viewState = valueState.value

        if (viewState == null) {
            AppLoader()
        } else {
            val onLocationValueChange = InputChangeHandler(locationHandler)
            val onLocationSelected = LocationUpdateReference(locationHandler)
            val onLocationRemoved = ClearLocationSettingFunction(locationHandler)
            // Only this handler is remembered, keyed on its three navigation references, so it
            // survives recompositions until one of them changes. Every other handler here is built
            // anew on each recomposition.
            val onSignatureTypeSet = remember(signatureHandler, startedCallback, completedCallback) {
                SignatureTypeDispatcher(signatureHandler, startedCallback, completedCallback)
            }
            val onSignatureDeleted = SaveSettingFunction(locationHandler)
            // This is the only handler that also receives the flow handler and session data,
            // besides the view model.
            val onDone = OnAcquisitionDone(coroutineHelper, locationHandler, sessionData)

            // Handlers are passed positionally, so their order must stay aligned with
            // showLocationSettings' parameters.
            showLocationSettings(
                viewState,
                dataProvider,
                onLocationValueChange,
                onLocationSelected,
                onLocationRemoved,
                onSignatureTypeSet,
                onSignatureDeleted,
                onDone
            )
        }
    }
}
