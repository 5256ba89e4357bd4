/*
 * Exposes the stored affiliation code as a StateFlow that starts collecting as soon as the holder
 * is created and runs until viewModelScope ends.
 */
package app.backup

import app.affiliation.AffiliationSettingsStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ProfileViewStateHolder(
    settings: AffiliationSettingsStore
) : ViewModel() {

    /**
     * Holds null until the settings flow emits its first value.
     */
    val profileState: StateFlow<String?> =
        settings.affiliationCodeFlow.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

}
