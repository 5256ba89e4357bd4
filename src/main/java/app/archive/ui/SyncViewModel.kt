package app.archive.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.archive.effect.ArchiveEffect
import app.archive.model.ArchiveCertificationItemUiModel
import app.cache.cleanup.CertificationMapper
import app.files2.Certification
import app.reports.PageRepository
import app.ui.compose.DraftsRepository
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sync.status.SyncState

/**
 * The archive list: the signed-in user's certifications, ten more a page, narrowed by the search
 * text; a row being deleted (its delete work running) shows as deleting. A row's menu makes the
 * certification again as a new draft ([eventChannel]) or deletes it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SyncViewModel(
    private val repository: PageRepository,
    val preferences: CertificationMapper,
    private val deleter: DraftsRepository,
    workManager: WorkManager,
) : ViewModel() {
    val refreshing = MutableStateFlow(false)
    val eventChannel = MutableSharedFlow<ArchiveEffect>()
    private val searchText = MutableStateFlow("")
    private val pages = MutableStateFlow(1)
    private val deleting = workManager.getWorkInfosByTagFlow("delete").map { works ->
        works.filter { !it.state.isFinished }.flatMap(WorkInfo::tags).toSet()
    }

    val state: StateFlow<ArchiveViewState> =
        combine(searchText, pages) { search, page -> search to page }
            .flatMapLatest { (search, page) ->
                combine(repository.loadPages(page, search), deleting) { (total, certifications), deleting ->
                    val items = certifications.map { it.toUiModel(it.reportId in deleting) }
                    ArchiveViewState.EMPTY.copy(
                        searchText = search,
                        totalItems = total,
                        certifications = items,
                        filteredCertifications = items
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

    /** "Make again": a new draft of the item's flow, prefilled from it (loadCertifications). */
    fun duplicate(item: ArchiveCertificationItemUiModel) {
        viewModelScope.launch { loadCertifications(this@SyncViewModel, item.reportId, item.obbeVioToken!!) }
    }

    /** Deletes the item on this device [onlyLocally], or also on the backend (CertificationDeleteWorker). */
    fun delete(item: ArchiveCertificationItemUiModel, onlyLocally: Boolean) = deleter.store(item.reportId, onlyLocally)
}

private fun Certification.toUiModel(deleting: Boolean) = ArchiveCertificationItemUiModel(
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
    deleting = deleting,
    deletable = deletable,
    duplicable = obbeVioSnapshot?.canDuplicateObbeVio == true,
)
