/*
 * Collects the view model's event flow and turns each settings navigation event into the matching
 * navigation callback, for as long as the flow keeps emitting.
 */
package acquisition

import app.navigation.NavigateUpReferenceThree
import app.navigation.EmailFormNavigation

// Turns view model navigation events into navigation calls.
internal suspend fun collectEventsCoroutine(owner: AcquisitionsFlowViewModel, page: EmailFormNavigation, onConfirm: NavigateUpReferenceThree) {
    owner.events.collect {
                // Any other event type is ignored, so a new event needs its own branch here to
                // have any effect.
                when (it) {
                    SettingsNavEvent.NavigateToSettings ->
                        page()
                    SettingsNavEvent.NavigateUp ->
                        onConfirm()
                    else -> {}
                }
            }
}
