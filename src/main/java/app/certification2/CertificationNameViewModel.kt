/*
 * Holds the shared state for naming a certification: a replaying name stream, a writable load
 * status and a combined view state. Emitters push names, loaders set the status, and the UI
 * collects viewState.
 */
package app.certification2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reports.PageRepository
import app.state2.LoadState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class CertificationNameViewModel(
    val certificationRepository: PageRepository,
) : ViewModel() {

    /**
     * Replay of one lets later collectors, such as a loader's first() or the page observer, still
     * receive the last name.
     */
    val nameEvents: MutableSharedFlow<String> = MutableSharedFlow(replay = 1)

    val updateStatus: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.IdleState)

    /**
     * Each new name cancels observation of the previous name's pages. The certification is null
     * until a page result arrives, and a status change alone still yields a new state. Both
     * stateIn calls start on the first collector and keep running for the life of viewModelScope.
     */
    val viewState: StateFlow<CertificationNameViewState> = combine(
        nameEvents.flatMapLatest { nameEvent ->
            certificationRepository.observePages(nameEvent)
        }.stateIn(viewModelScope, SharingStarted.Lazily, null),
        updateStatus.asStateFlow(),
    ) { certification, status ->
        CertificationNameViewState(certification, status)
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, CertificationNameViewState.DEFAULT)
}
