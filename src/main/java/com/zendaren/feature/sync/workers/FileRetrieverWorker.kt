/*
 * Turns a report id from the input into the absolute path of its report file and passes both on as
 * output. The repository resolves the token to metadata holding a relative file URI, which becomes
 * a path that PathResolver places under the files directory.
 */
package com.zendaren.feature.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.core.net.toFile
import app.net.result.getOrNull
import app.reports.PageRepository
import app.storage2.PathResolver

class FileRetrieverWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val certificationRepository: PageRepository,
    private val pathsResolver: PathResolver
) : CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        val pageToken = inputData.getString(KEY_REPORT_ID) ?: return Result.failure()
        // A missing id fails the job for good, while a token that cannot be resolved asks
        // WorkManager to retry later.
        val reportFilePath = (certificationRepository.resolveToken(pageToken).getOrNull() ?: return Result.retry())
            .reportFileMetadata.relativeFileUri.toFile().toPath()

        return Result.success(
            Data.Builder().putString(KEY_REPORT_ID, pageToken)
                .putString(KEY_REPORT_FILE_PATH, pathsResolver.filesDirPath(reportFilePath).toString()).build()
        )
    }
    companion object {
        const val KEY_REPORT_ID = "report_id"
        const val KEY_REPORT_FILE_PATH = "report_file_path"
    }
}
