/*
 * Turns a page key into observable screen state. Each key emitted into notesFlow cancels the
 * previous repository observation through transformLatest and starts observePages for the new key.
 * Its results and updateStatus are merged into one CertificationNotesViewState. Both stateIn calls
 * are Eagerly in viewModelScope, so collection starts at construction and stops when the view
 * model is cleared.
 */
package app.certification3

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
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class CertificationNotesViewModel(val certificationRepository: PageRepository) : ViewModel() {

        /**
         * Replay of one keeps the latest key, so later collectors such as SaveNoteLambda read it
         * through first().
         */
        val notesFlow = MutableSharedFlow<String>(replay = 1)

        val updateStatus = MutableStateFlow<LoadState>(LoadState.IdleState)

        /**
         * Begins as EMPTY; the inner stateIn supplies null at once, so the first combined state is
         * a null certification with IdleState.
         */
        val viewState: StateFlow<CertificationNotesViewState> =
                combine(
                                notesFlow
                                        .transformLatest { page ->
                                                emitAll(
                                                        certificationRepository.observePages(
                                                                page
                                                        )
                                                )
                                        }
                                        .stateIn(viewModelScope, SharingStarted.Eagerly, null),
                                updateStatus.asStateFlow()
                        ) { certification, loadState ->
                                CertificationNotesViewState(certification, loadState)
                        }
                        .stateIn(viewModelScope, SharingStarted.Eagerly, CertificationNotesViewState.EMPTY)
}
