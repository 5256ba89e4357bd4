package app.archive.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.archive.model.ArchiveCertificationItemUiModel
import app.files2.Certification
import app.reports.PageRepository
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import sync.status.SyncState

/**
 * The archive list: the signed-in user's certifications, ten more a page, narrowed by the search
 * text.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SyncViewModel(private val repository: PageRepository) : ViewModel() {
    val refreshing = MutableStateFlow(false)
    private val searchText = MutableStateFlow("")
    private val pages = MutableStateFlow(1)

    val state: StateFlow<ArchiveViewState> =
        combine(searchText, pages) { search, page -> search to page }
            .flatMapLatest { (search, page) ->
                repository.loadPages(page, search).map { (total, certifications) ->
                    ArchiveViewState.EMPTY.copy(
                        searchText = search,
                        totalItems = total,
                        certifications = certifications.map { it.toUiModel() },
                        filteredCertifications = certifications.map { it.toUiModel() }
                    )
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, ArchiveViewState.EMPTY)

    fun search(text: String) {
        searchText.value = text
        pages.value = 1
    }

    fun loadMore() {
        if (state.value.certifications.size < state.value.totalItems) pages.value++
    }
}

private fun Certification.toUiModel() = ArchiveCertificationItemUiModel(
    reportId = reportId,
    obbeVioToken = obbeVioToken,
    acquisitionTypes = acquisitions.map { it.acquisitionType },
    certificationName = alias,
    formattedDate = creationDateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)),
    syncStatus = if (isFullyBackedUp) SyncState.Synced else SyncState.Paused,
    attachmentsSizeInBytes = 0L, // the domain model carries no file sizes
    showSyncStatus = !isFullyBackedUp,
    showSentChip = obbeVioToken != null,
    obbeVioTitle = obbeVioSnapshot?.name,
    deleting = false,
    deletable = deletable,
    duplicable = obbeVioSnapshot?.canDuplicateObbeVio == true,
)
