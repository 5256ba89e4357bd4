package app.cloudsync

import androidx.work.await

// Prunes finished work, then turns cloud sync back on.
class PruneWorkCoroutine(private val viewModel: SyncViewModel) {
    suspend operator fun invoke() {
        // Opt-in is turned on only after the prune finishes; if the await throws, opt-in is left
        // unchanged.
        viewModel.workManager.pruneWork().result.await()
        viewModel.settings.cloudSyncOptIn = true
    }
}
