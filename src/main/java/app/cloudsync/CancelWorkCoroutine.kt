package app.cloudsync

import androidx.work.await

// Turns cloud sync off and cancels the queued upload work.
class CancelWorkCoroutine(private val viewModel: SyncViewModel) {
    suspend operator fun invoke() {
        viewModel.settings.cloudSyncOptIn = false
        // The suspend call returns only after WorkManager has applied the cancellation of every
        // "upload"-tagged job.
        viewModel.workManager.cancelAllWorkByTag("upload").result.await()
    }
}
