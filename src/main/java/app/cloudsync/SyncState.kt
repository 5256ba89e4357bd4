package app.cloudsync

sealed interface SyncState {
    data object Synced : SyncState
    /**
     * queuedItems is never negative; SyncStateComputation clamps it at zero.
     */
    data class Uploading(
        val items: ArrayList<app.cloudsync.CloudSyncItemUploadStatus>,
        val queuedItems: Int  // uploading count minus those shown in items (avoids double-counting)
    ) : SyncState
    data object NetworkError : SyncState   // upload has stalled — no active connectivity
}
