/*
 * Holds the Archive screen's state as an immutable data class implementing UiState, so updates are
 * made by copying. Every field has a default except storageInfo. Two different SyncState types sit
 * side by side: syncStatus from sync.status and cloudSyncViewState from app.cloudsync.
 */
package app.archive.ui

import app.archive.model.ArchiveCertificationItemUiModel
import app.mvi.UiState
import app.storage.StorageInfo
import sync.status.SyncState

/**
 * State model for the Archive screen.
 */
data class ArchiveViewState(
    val searchText: String = "",
    val totalItems: Int = 0,
    val certifications: List<ArchiveCertificationItemUiModel> = emptyList(),
    val filteredCertifications: List<ArchiveCertificationItemUiModel> = emptyList(),
    val obbeVioDuplicationInProgress: Boolean = false,
    val syncStatus: SyncState = SyncState.Paused,
    val cloudSyncEnabled: Boolean = false,
    val showSyncButton: Boolean = false,
    val cloudSyncViewState: app.cloudsync.SyncState = app.cloudsync.SyncState.Synced,
    val completedItems: Int = 0,
    val remainingItems: Int = 0,
    val storageInfo: StorageInfo,
    val canSwitchSyncOptIn: Boolean = false,
    val error: Throwable? = null
) : UiState {
    /**
     * Computed on each read, not stored: true if certifications has any entry or searchText is
     * non-empty, so an empty list with search text "a" still gives true.
     */
    val hasActiveFilter: Boolean
        get() = certifications.isNotEmpty() || searchText.isNotEmpty()

    companion object {
        // storageInfo has no default, so this shared starting value has to pass one explicitly.
        val EMPTY = ArchiveViewState(storageInfo = StorageInfo(0L, 0L))
    }
}
