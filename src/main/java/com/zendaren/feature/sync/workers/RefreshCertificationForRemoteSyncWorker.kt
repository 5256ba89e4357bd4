/*
 * Polls the repository until the certification for the input report id reports itself fully backed
 * up, then succeeds with the id as output. Each attempt calls authenticate. A thrown error or a
 * not-yet-backed-up result is kept in syncError. After ten unsuccessful attempts, the job fails
 * and puts that error's message under the "error" key.
 */
package com.zendaren.feature.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.delay
import app.net.result.getOrThrow
import app.reports.PageRepository
import kotlin.time.Duration.Companion.seconds

class RefreshCertificationForRemoteSyncWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val certificationRepository: PageRepository,
) : CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        val pageToken = inputData.getString(KEY_REPORT_ID) ?: return Result.failure()

        var isBackedUp = false
        var syncError: Throwable? = null
        var attempts = 0
        // Up to 10 attempts, waiting a second after each one that did not succeed
        while (attempts < 10 && !isBackedUp) {
            attempts++
            runCatching {
                val continueSyncing = certificationRepository.authenticate(pageToken).getOrThrow().isFullyBackedUp
                if (continueSyncing) {
                    syncError = null
                } else {
                    syncError = Exception("Certification not backed up")
                }
                isBackedUp = continueSyncing
            }.onFailure {
                syncError = it
                isBackedUp = false
            }
            // The wait follows only a failed attempt, so a success on the first try returns at
            // once. The tenth failed attempt still waits a second before the loop ends.
            if (syncError != null) {
                delay(1.seconds)
            }
        }

        return if (syncError == null) {
            Result.success(
                Data.Builder().putString(KEY_REPORT_ID, pageToken).build()
            )
        } else {
            Result.failure(
                Data.Builder().putString("error", (syncError as Throwable).message).build()
            )
        }
    }
    companion object {
        const val KEY_REPORT_ID = "report_id"
    }
}
