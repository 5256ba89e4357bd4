/*
 * Runs one upload end to end. It sets Uploading, waits for a work id, enqueues the upload worker
 * and points progressState at that work. A child coroutine then mirrors byte progress into
 * uiState, while the main collection maps work states to Success or UploadError. The collection
 * does not finish on its own, so this suspends until the caller's scope is cancelled.
 */
package app.report

import androidx.work.WorkInfo
import app.report.PreviewUiState.Success
import app.report.PreviewUiState.UploadError
import app.report.PreviewUiState.Uploading
import com.zendaren.feature.sync.workers.UploadSpawnerWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun ReportPreviewViewModel.uploadCoroutine(scope: CoroutineScope) {
    uiState.value = Uploading()
    // If an id was already published, replay delivers it at once.
    val workId = uploadChannel.first()
    UploadSpawnerWorker.enqueue(workManager, workId, false)
    // For example, id abc gives the tag upload_abc, which uploadStateFlow queries as a unique work
    // name.
    progressState.value = "upload_$workId"
    // Mirrors the upload progress into the UI state until the upload ends
    val job = scope.launch {
        progressFlow.collect { progress ->
            uiState.value = Uploading(progress = progress)
        }
    }

    uploadStateFlow.collect { uploadStates ->
        when {
            // all is true on an empty list, so a query that returns no work infos also leads to
            // Success.
            uploadStates.all { it.state == WorkInfo.State.SUCCEEDED } -> {
                job.cancel()
                uiState.value = Success(
                    mediaWasUploaded = true,
                    loggedIn = productFlow.value,
                )
            }

            // A single failed or cancelled entry is enough for UploadError, even if other entries
            // are still running.
            uploadStates.any {
                it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED
            } -> {
                job.cancel()
                uiState.value = UploadError
            }

            else -> Unit
        }
    }
}
