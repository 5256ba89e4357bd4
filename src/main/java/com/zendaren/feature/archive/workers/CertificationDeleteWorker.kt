/*
 * Runs as a WorkManager job that deletes one certification by the id in its input through
 * CleanupContext.delete, run on the IO dispatcher. The delete is either local-only or not. A
 * failed outcome is logged and fails the job. A success returns both inputs as output data, so a
 * chained worker can read them.
 */
package com.zendaren.feature.archive.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.cache.cleanup.CleanupContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import logging.Logger2
import app.net.result.Outcome

class CertificationDeleteWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val deleteCertification: CleanupContext,
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        val pageToken = inputData.getString(ARG_REPORT_ID) ?: return Result.failure()
        // Any value that is missing or not a Boolean, such as the string "false", counts as true,
        // so local-only deletion is the default.
        val deleteOnlyLocally = inputData.keyValueMap[ARG_DELETE_ONLY_LOCALLY].let {
            if (it is Boolean) it else true
        }
        val onDeleted = withContext(Dispatchers.IO) {
            deleteCertification.delete(pageToken, deleteOnlyLocally)
        }
        when (onDeleted) {
            is Outcome.Failure -> {
                Logger.log(Logger2.Level2.ERROR, onDeleted.error)
                return Result.failure()
            }
            is Outcome.Success -> {
                onDeleted.data
                if (deleteOnlyLocally) delay(300)
            }
        }
        return Result.success(workDataOf(ARG_REPORT_ID to pageToken, ARG_DELETE_ONLY_LOCALLY to deleteOnlyLocally))
    }

    companion object {
        const val ARG_REPORT_ID = "ARG_REPORT_ID"
        const val ARG_DELETE_ONLY_LOCALLY = "ARG_DELETE_ONLY_LOCALLY"
    }
}
