/*
 * Turns the two report settings from CertificationSettings into one StateFlow for the settings
 * screen and writes switch changes back through the repository's properties. The screen reads only
 * viewState and calls the two setters.
 */
package app.certification4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CertificationSettingsViewModel @Inject constructor(
    val repository: CertificationSettings,
) : ViewModel() {

    /**
     * combine emits only after both flows have produced a value, so until then the state stays
     * EMPTY and both switches are disabled. Eagerly starts collection as soon as the view model is
     * created.
     */
    val viewState: StateFlow<CertificationSettingsViewState> = combine(
        repository.addCreditsCostFlow,
        repository.addCustomIdFlow,
    ) { addCreditsCostToReport, addCustomIdToReport ->
        CertificationSettingsViewState(
            addCustomIdToReport = addCustomIdToReport,
            addCreditsCostToReport = addCreditsCostToReport,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = CertificationSettingsViewState.EMPTY,
    )

    /**
     * The new value reaches the screen only through addCreditsCostFlow, not from this method.
     */
    fun setAddCreditsToReport(value: Boolean) {
        repository.addCreditsCostToReport = value
    }

    fun setAddCustomIdToReport(value: Boolean) {
        repository.addCustomIdToReport = value
    }
}
