/*
 * Maps certifications, upload work and connectivity to one SyncState in two steps. First it picks
 * an overall status: any running work means Syncing, otherwise any certification not fully backed
 * up means Paused, otherwise Synced. It then builds a progress entry for each certification that
 * has running work tagged with its reportId. A non-synced status becomes NetworkError when the
 * connection is unavailable or lost, and Uploading otherwise.
 */
package app.cloudsync

import androidx.work.WorkInfo
import app.connectivity.NetworkMonitor
import app.files2.Certification
import app.ui.compose.calculateAverageProgress
import sync.status.SyncState as SyncStatus

// Derives the displayed sync state from the certifications, the upload work and the connectivity.
class SyncStateComputation {
    suspend operator fun invoke(tasks: List<Certification>, workInfos: List<WorkInfo>, connectivity: NetworkMonitor.ConnectionState): SyncState {
        val syncState = when {
            // Running work wins even when every certification reports fully backed up.
            workInfos.any { it.state == WorkInfo.State.RUNNING } -> SyncStatus.Syncing
            tasks.any {!it.isFullyBackedUp} -> SyncStatus.Paused
            else -> SyncStatus.Synced
        }
        val uploadingItems = tasks.count { !it.isFullyBackedUp }
        val inProgressItems = tasks.mapNotNullTo(ArrayList()) { cert ->
            val items = workInfos.filter { it.tags.contains(cert.reportId) }
            // A certification is listed only if at least one of its tagged work items is running;
            // its progress comes from all matching items, not just the running ones.
            if (items.isNotEmpty() && items.any { it.state == WorkInfo.State.RUNNING }) {
                app.cloudsync.CloudSyncItemUploadStatus(cert.reportId, cert.alias, calculateAverageProgress(items))
            } else null
        }
        return when (syncState) {
            SyncStatus.Synced -> SyncState.Synced
            SyncStatus.Syncing, SyncStatus.Paused -> when (connectivity) {
                NetworkMonitor.ConnectionState.Unavailable,
                NetworkMonitor.ConnectionState.Lost -> SyncState.NetworkError
                // For example, 5 certifications not backed up with 2 in progress gives 3 queued;
                // the clamp keeps the count at 0 when in-progress certifications are already
                // marked backed up.
                NetworkMonitor.ConnectionState.Available -> SyncState.Uploading(
                    inProgressItems,
                    (uploadingItems - inProgressItems.size).coerceAtLeast(0)
                )
            }
        }
    }
}
