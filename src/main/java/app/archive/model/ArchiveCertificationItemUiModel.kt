/*
 * Holds the display values for one certification list row: its identifiers, titles, formatted
 * date, sync state, attachment size in bytes and flags for chips and actions.
 */
package app.archive.model

import sync.status.SyncState

data class ArchiveCertificationItemUiModel(
    val reportId: String,
    val obbeVioToken: String?,
    val acquisitionTypes: List<String>,
    val certificationName: String?,
    val formattedDate: String,
    val syncStatus: SyncState,
    val attachmentsSizeInBytes: Long,
    val showSyncStatus: Boolean,
    val showSentChip: Boolean,
    val obbeVioTitle: String?,
    val deleting: Boolean,
    val deletable: Boolean,
    val duplicable: Boolean,
)
