/*
 * Uploads every report that needs syncing, one report at a time, while running as a foreground
 * service with a progress notification. doWork loads the current report list once, keeps the ones
 * to sync, sorts them newest first, and for each one enqueues a per-report WorkManager chain
 * through enqueue. It then suspends until every work item in that chain has finished before moving
 * to the next report. All notifications share one id and channel, so each setForeground call
 * replaces the previous one. The run ends with a finished notification and returns the synced
 * report ids as output data.
 */
package com.zendaren.feature.sync.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.asFlow
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.download.InteractionSettings
import app.files2.Certification
import app.reports.PageRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import logging.Logger2
import logging.error
import logging.info
import java.util.concurrent.TimeUnit

@HiltWorker
class UploadSpawnerWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParameters: WorkerParameters,
    private val certificationRepository: PageRepository,
    private val interactionSettings: InteractionSettings,
    private val logger: Logger2,
) : CoroutineWorker(appContext, workerParameters) {
    /**
     * A fixed id, so the start, per-report and finished notifications all replace one another
     * instead of stacking.
     */
    private val notificationId: Int = -97465496
    private val notificationChannel: NotificationChannel = NotificationChannel(
        "com.zendaren.app.sync",
        appContext.resources.getString(R.string.channel_name_upload),
        NotificationManager.IMPORTANCE_LOW,
    )

    override suspend fun doWork(): Result {
        val spawnerForegroundNotify =
            createForegroundInfo(
                title = applicationContext.getString(R.string.notification_title_upload_spawn_start),
                text = applicationContext.getString(R.string.notification_text_upload_spawn_start),
                cancelable = true,
            )

        // Promotes the worker to the foreground before loading reports, so the loop below runs as
        // a foreground service.
        setForeground(spawnerForegroundNotify)

        val reports =
            try {
                // first() takes only the current snapshot of the flow. Any exception while loading
                // or filtering fails the whole run before anything is enqueued.
                certificationRepository.api().first()
                    .filter {
                        // Sync every report when enabled globally, otherwise only the flagged ones
                        interactionSettings.cloudSyncOptIn ||
                            it.obbeVioSnapshot?.requiresUpload == true
                    }
            }
            catch (throwable: Throwable) {
                // The failure carries no output data, so callers get no reportIds key in this
                // case.
                return Result.failure()
            }

        val workManager = WorkManager.getInstance(applicationContext)

        // The loop is sequential because each iteration waits for its chain to finish. For
        // example, with three reports the second chain is only enqueued after every item in the
        // first has finished.
        reports.sortedWith(ReportCreatedComparator).forEach {
            val progressNotification = createForegroundInfo(
                title = applicationContext.getString(R.string.notification_title_upload_start),
                text = applicationContext.getString(R.string.notification_text_upload_start),
                cancelable = true,
            )

            setForeground(progressNotification)

            logger.info("Enqueueing upload for report id: ${it.reportId}")
            // Passing false makes the chain start directly with the file fetch step and skip the
            // precondition worker.
            enqueue(workManager, it.reportId, needsPreSyncWorker = false)

            logger.info("Waiting for upload completion of report id: ${it.reportId}")
            // Observes the unique work name that enqueue used. dropWhile skips empty lists emitted
            // before the chain is visible. takeWhile ends collection at the first emission in
            // which every item is finished, and that final emission is not passed to emit. If KEEP
            // left an earlier unfinished chain in place, this waits on that chain instead.
            workManager.getWorkInfosForUniqueWorkLiveData("upload_${it.reportId}")
                .asFlow()
                .dropWhile { workChain -> workChain.isEmpty() }
                .takeWhile { workChain ->
                    workChain.any { !it.state.isFinished }
                }
                .collect(
                    object : FlowCollector<List<WorkInfo>> {
                        override suspend fun emit(value: List<WorkInfo>) {
                            logger.info(value.toString())
                            // A failure is only logged. The loop continues with the next report,
                            // and the run still returns success.
                            if (value.any { it.state == WorkInfo.State.FAILED }) {
                                logger.error("Error while running work chain of report id: ${it.reportId}")
                            }
                        }
                    },
                )

            logger.info("Upload work chain finished for report id: ${it.reportId}")
        }

        // Not cancelable, so the final notification gets no cancel action and is not marked
        // ongoing.
        val finishedNotification = createForegroundInfo(
            applicationContext.getString(R.string.notification_title_upload_finished),
            applicationContext.getString(R.string.notification_text_upload_finished),
            cancelable = false,
        )

        setForeground(finishedNotification)

        val resultData = Data.Builder()
        // joinToString uses ", " as its separator, so reports "a" and "b" give "a, b". It uses the
        // filtered list in its original order, not the sorted order, and it includes reports whose
        // chains failed.
        val ids = reports.joinToString { it.reportId }
        resultData.putString("reportIds", ids)

        return Result.success(resultData.build())
    }

    /**
     * WorkManager can request this before doWork runs; it returns the same spawn-start
     * notification that doWork sets first.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(
            title = applicationContext.getString(R.string.notification_title_upload_spawn_start),
            text = applicationContext.getString(R.string.notification_text_upload_spawn_start),
            cancelable = true,
        )
    }

    /**
     * Create the specific foreground info for the spawner
     */
    private fun createForegroundInfo(
        title: String,
        text: String,
        cancelable: Boolean,
    ): ForegroundInfo {
        val cancel = applicationContext.getString(R.string.notification_button_upload_cancel)
        // The cancel intent targets this spawner worker's own id, not the per-report chains.
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)

        val notificationManager =
            applicationContext.getSystemService(NotificationManager::class.java)!!
        // The channel must exist before a notification is posted to it. Registering the same
        // channel id again does not create a duplicate.
        notificationManager.createNotificationChannel(notificationChannel)

        val builder = NotificationCompat.Builder(applicationContext, notificationChannel.id)
            .setGroup("com.zendaren.app.upload")
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_t1_leaves_notification_icon)
            .setOngoing(cancelable)
            .setGroupSummary(true)
        // The ongoing flag and the cancel action both follow cancelable, so a cancelable
        // notification cannot be swiped away but can be cancelled through its button.
        if (cancelable) {
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            builder.addAction(android.R.drawable.ic_delete, cancel, intent)
        }
        val notification = builder.build()

        // On Android Q and later, the foreground service type is declared as data sync; older
        // versions use the two-argument constructor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        }
        else {
            ForegroundInfo(notificationId, notification)
        }
    }

    /**
     * Sorts by creation time, newest first, by swapping the arguments to compareValues. Any null
     * creation time sorts last.
     */
    private object ReportCreatedComparator : Comparator<Certification> {
        override fun compare(a: Certification, b: Certification): Int {
            return compareValues(b.creationDateTime, a.creationDateTime)
        }
    }

    companion object {
        /**
         * The unique name with KEEP means that if an unfinished chain for this report already
         * exists, the new chain is dropped. The order is: optional precondition, then fetch, then
         * media and zip in parallel, then refresh.
         */
        fun enqueue(workManager: WorkManager, reportId: String, needsPreSyncWorker: Boolean) {
            val fetchWorker = OneTimeWorkRequestBuilder<FileRetrieverWorker>()
                .setInputData(
                    workDataOf(
                        "report_id" to reportId,
                    ),
                )
                .addTag(reportId)
                .addTag("upload")
                .addTag("fetch-files")
                .build()

            // No input data is set here; in a WorkManager chain, this worker receives the fetch
            // worker's output as its input. Linear backoff delays retries by 10 s times the
            // attempt count: 10 s, then 20 s, then 30 s.
            val mediaWorker = OneTimeWorkRequestBuilder<ReportFileUploadWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .addTag("upload")
                .addTag("report")
                .addTag(reportId)
                .build()

            val zipWorker = OneTimeWorkRequestBuilder<ReportZipUploadWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .addTag("upload")
                .addTag("media")
                .addTag(reportId)
                .build()
                
            // Runs only after both the media and zip workers finish, and it is not expedited.
            val afterWorker = OneTimeWorkRequestBuilder<RefreshCertificationForRemoteSyncWorker>()
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setInputData(
                    workDataOf(
                        "report_id" to reportId,
                    ),
                )
                .addTag("refresh")
                .addTag("upload")
                .addTag(reportId)
                .build()

            if (needsPreSyncWorker) {
                // The precondition worker gets no tags, so tag-based queries such as "upload" or
                // the report id do not include it.
                val preWorker = OneTimeWorkRequestBuilder<SyncPreConditionWorker>()
                    .setInputData(
                        workDataOf(
                            "report_id" to reportId,
                        ),
                    )
                    .build()

                workManager
                    .beginUniqueWork(
                        "upload_${reportId}",
                        ExistingWorkPolicy.KEEP,
                        listOf(preWorker),
                    )
                    .then(listOf(fetchWorker))
                    .then(listOf(mediaWorker, zipWorker))
                    .then(listOf(afterWorker))
                    .enqueue()
            }
            else {
                workManager
                    .beginUniqueWork(
                        "upload_${reportId}",
                        ExistingWorkPolicy.KEEP,
                        listOf(fetchWorker),
                    )
                    .then(listOf(mediaWorker, zipWorker))
                    .then(listOf(afterWorker))
                    .enqueue()
            }
        }
    }
}
