package acquisition

import app.navigation.BackReference
import app.navigation.EmailFormNavigation

// Turns view model navigation events into navigation calls.
suspend fun collectEventsCoroutine(owner: AcquisitionsFlowViewModel, page: EmailFormNavigation, onConfirm: BackReference) {
    // collect suspends until the flow ends or the coroutine is cancelled; other event types are
    // ignored.
    owner.events.collect {
                when (it) {
                    SettingsNavEvent.NavigateToSettingsEvent ->
                        page()
                    SettingsNavEvent.NavigateUpEvent ->
                        onConfirm()
                    else -> {}
                }
            }
}
