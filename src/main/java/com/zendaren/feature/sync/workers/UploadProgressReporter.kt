package com.zendaren.feature.sync.workers

import androidx.work.workDataOf
import logging.debug

/**
 * A class responsible for reporting and updating the upload progress of a report file upload job.
 * It communicates the progress to the corresponding worker, logs the status, and updates the notification.
 *
 * @param worker The worker managing the upload job, responsible for foreground and notification updates.
 * @param currentBytes The current number of bytes uploaded.
 * @param totalBytes The total number of bytes to upload.
 * @param reportId The unique identifier of the report being uploaded.
 */
internal class UploadProgressReporter(
    private val worker: ReportFileUploadWorker,
    private val currentBytes: Long,
    private val totalBytes: Long,
    private val reportId: String,
) {
    /**
     * Reports the current progress of a file upload.
     *
     * This suspending function updates the worker's progress, logs the status of the upload,
     * and sets the worker to foreground with an updated progress notification.
     * It calculates the progress percentage based on the provided parameters.
     */
    suspend fun report() {
        // Keeps the raw byte counts so that observers can work out their own percentage.
        worker.setProgress(
            workDataOf(
                "progress_current_bytes" to currentBytes,
                "progress_total_bytes" to totalBytes,
            ),
        )

        // For example, 512 of 2048 bytes gives 25. With totalBytes 0 the float division gives NaN
        // (0 after toInt) or Infinity (Int.MAX_VALUE), and nothing throws.
        val progressPercentage = (currentBytes.toFloat() / totalBytes * 100).toInt()
        worker.logger.debug(
            "Upload progress for $reportId: $currentBytes bytes " +
                "of $totalBytes ($progressPercentage %)",
        )

        val foregroundInfo = ReportFileUploadWorker.createForegroundInfo(worker, progressPercentage)
        // Each report call posts the notification again with the new percentage.
        worker.setForeground(foregroundInfo)
    }
}
