/*
 * Two navigation store events: open settings, or go up.
 */
package acquisition

import app.mvi.StoreEvent

sealed interface SettingsNavEvent : StoreEvent {
	data object NavigateToSettings : SettingsNavEvent
	data object NavigateUp : SettingsNavEvent
}
