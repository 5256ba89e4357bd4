/*
 * A gate worker for cloud sync that fails when the user has not opted in and succeeds otherwise.
 * In a WorkManager chain, a failed prerequisite stops the dependent sync work from running.
 */
package com.zendaren.feature.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.download.InteractionSettings

class SyncPreConditionWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val interactionSettings: InteractionSettings,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return if (interactionSettings.cloudSyncOptIn.not()) {
            Result.failure()
        } else {
            Result.success()
        }
    }
}
