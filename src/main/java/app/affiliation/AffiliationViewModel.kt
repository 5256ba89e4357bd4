/*
 * Holds the affiliation screen state. A writable status flow, updated by the load routine, is
 * merged with the stored affiliation code from the settings store into one view state for the UI.
 */
package app.affiliation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.network5.MessageSender
import app.repository.RemoteDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AffiliationViewModel(
    val preferences: AffiliationSettingsStore,
    val creditsDataSource: RemoteDataSource,
    val affiliationCodeDataSource: MessageSender,
) : ViewModel() {
    internal val appConfig = AppConfig

    internal val statusState: MutableStateFlow<AffiliationStatus> = MutableStateFlow(
        value = AffiliationStatus.IdleState
    )

    /**
     * combine emits only after both sources have produced a value, so subscribers see DEFAULT
     * until then. Lazily starts collecting at the first subscriber and keeps going until
     * viewModelScope is cancelled.
     */
    val status: StateFlow<AffiliationViewState> = combine(
        flow = statusState,
        flow2 = preferences.affiliationCodeFlow,
        transform = { status, code ->
            AffiliationViewState(
                affiliationCode = code,
                affiliationStatus = status,
            )
        }).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = AffiliationViewState.DEFAULT
    )
}
