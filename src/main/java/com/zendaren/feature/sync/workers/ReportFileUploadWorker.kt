/*
 * A WorkManager coroutine worker that uploads one recorded report file to an S3 bucket and maps
 * the transfer's outcome to a work Result. doWork fetches bucket credentials, reads the report id
 * and file path from input data, and promotes itself to a foreground service. It then attaches an
 * App Check token (or collected error text) as object metadata and starts a TransferUtility
 * upload. A callbackFlow bridges the transfer listener to coroutines, and the first emitted Result
 * ends the worker. Ending the flow also cancels any unfinished transfer.
 */
package com.zendaren.feature.sync.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.appcheck.TokenFetcher
import app.connectivity.CredentialsFetcher
import app.net.result.getOrThrow
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger2
import logging.debug
import logging.info
import retry.retryWithBackoff
import java.io.File

/**
 * Upload recording file to report storage
 */
class ReportFileUploadWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val getAWSBucketCredentials: CredentialsFetcher,
    private val appCheckTokenProvider: TokenFetcher,
    internal val logger: Logger2,
) : CoroutineWorker(appContext, workerParameters) {

    /**
     * The id is derived from the report id, so each report gets its own notification; for input
     * "42" this hashes "42_report_upload", and a missing id hashes "null_report_upload".
     */
    private val uploadNotificationId = "${inputData.getString("report_id")}_report_upload".hashCode()

    /**
     * Low importance keeps the upload notification silent; the channel is registered each time
     * createForegroundInfo runs.
     */
    private val notificationChannel = NotificationChannel(
        "com.zendaren.app.sync",
        applicationContext.resources.getString(com.zendaren.core.ui.R.string.upload_notification_channel_title),
        NotificationManager.IMPORTANCE_LOW
    )

    companion object {
        // Builds the progress notification and wraps it in ForegroundInfo for both doWork and
        // getForegroundInfo.
        internal fun createForegroundInfo(worker: ReportFileUploadWorker, progress: Int): ForegroundInfo =
            with(worker.applicationContext) {
                val title = getString(com.zendaren.feature.sync.R.string.sync_report_file_upload_notification_message)
                val description = "".ifEmpty {
                    getString(com.zendaren.feature.sync.R.string.sync_report_file_upload_notification_description)
                }
                val cancelText = getString(com.zendaren.feature.sync.R.string.sync_cancel_action)
                // Tapping the cancel action cancels this worker by its id, which cancels doWork
                // and so the flow that drives the transfer.
                val intent = WorkManager.getInstance(this).createCancelPendingIntent(worker.id)
                val notificationManager = getSystemService(NotificationManager::class.java)!!
                // Creating a channel whose id already exists does not add a second channel, so
                // repeated calls are harmless.
                notificationManager.createNotificationChannel(worker.notificationChannel)
                val notification = worker.notificationChannel.let { notificationChannel ->
                    NotificationCompat.Builder(this, notificationChannel.getId())
                }.apply {
                    setGroup("com.zendaren.app.upload")
                    setProgress(100, progress, false)
                    setContentTitle(title)
                    setTicker(title)
                    setContentText(description)
                    setSmallIcon(com.zendaren.core.ui.R.drawable.ic_cloud_upload_white)
                    // The notification cannot be swiped away until progress reaches 100; both
                    // callers pass 0.
                    setOngoing(progress < 100)
                    addAction(android.R.drawable.ic_delete, cancelText, intent)
                }.build()
                // From Android Q onward, the foreground service type is declared as data sync.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundInfo(
                        worker.uploadNotificationId,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    ForegroundInfo(
                        worker.uploadNotificationId,
                        notification,
                    )
                }
            }
    }

    override suspend fun doWork(): Result {
        // Credentials are fetched before the input arguments are checked, so that fetch runs even
        // when an argument is missing.
        val credentialsData = getAWSBucketCredentials.fetchCredentials("zendaren-report-upload")
        val credentials = BasicAWSCredentials(credentialsData.accessKey, credentialsData.secretKey)
        val s3Client = AmazonS3Client(credentials, RegionUtils.getRegion(Regions.EU_CENTRAL_1.getName()))
        // When this system property is set, it replaces the default regional endpoint.
        System.getProperty("zendaren.s3.url")?.let(s3Client::setEndpoint)
        // The network-loss handler is created before TransferUtility is built, so the SDK can
        // pause and resume transfers when connectivity changes.
        TransferNetworkLossHandler.getInstance(applicationContext)
        val transferUtility = TransferUtility.builder()
            .s3Client(s3Client)
            .context(applicationContext)
            .defaultBucket(credentialsData.bucketName)
            .build()

        val reportId = inputData.getString("report_id") ?: return Result.failure(
            workDataOf("error" to "Missing arg: report_id")
        )

        val reportFilePath = inputData.getString("report_file_path") ?: return Result.failure(
            workDataOf("error" to "Missing arg: report_file_path")
        )

        val recordingFile = File(reportFilePath)

        // The notification stays at 0 percent; byte progress is published through the work
        // progress data instead.
        val foregroundInfo = createForegroundInfo(this, 0)
        setForeground(foregroundInfo)

        val metadata = ObjectMetadata().apply {
            addUserMetadata("reportId", reportId)
            val errors = mutableListOf<Throwable>()
            try {
                // Each failed attempt is logged and kept in errors through onError. If retrying
                // gives up by throwing, the catch below also receives the final throwable.
                val token = retryWithBackoff(
                    initialDelay = 1000L,
                    maxAttempts = 5,
                    maxDelay = 3000L,
                    onError = {
                        logger.debug(null, logger.tag(), it)
                        errors.add(it)
                    },
                ) {
                    appCheckTokenProvider.fetchToken().getOrThrow()
                }
                addUserMetadata("appCheckToken", token)
            } catch (th: Throwable) {
                logger.debug(null, logger.tag(), th)
                errors.add(th)
                // Without a token, the collected error messages are uploaded in its place
                val messages = errors.mapNotNull { it.message?.replace("\n", "") }
                addUserMetadata("appCheckToken", messages.joinToString("; "))
            }
        }

        // Only the file name is used as the object key, so files with the same name in different
        // directories map to the same key.
        val transferObserver = transferUtility.upload(
            recordingFile.name,
            recordingFile,
            metadata
        )

        // first() suspends until the listener emits a Result, then cancels the flow, which runs
        // awaitClose.
        return callbackFlow {
            transferObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    logger.debug("Transfer state for $reportId: $state")
                    val workerResult = when (state) {
                        TransferState.COMPLETED -> {
                            Result.success()
                        }

                        // A cancelled transfer is retried just like a failed one.
                        TransferState.CANCELED -> {
                            Result.retry()
                        }

                        TransferState.FAILED -> {
                            Result.retry()
                        }

                        else -> {
                            null
                        }
                    }
                    // Intermediate states such as in-progress or waiting emit nothing, so the flow
                    // keeps waiting.
                    if (workerResult != null) {
                        trySend(workerResult)
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    // setProgress suspends, and the listener callback cannot suspend, so it runs
                    // in the flow's producer scope.
                    launch {
                        setProgress(
                            workDataOf(
                                "progress_current_bytes" to bytesCurrent,
                                "progress_total_bytes" to bytesTotal,
                                "reportId" to reportId,
                            )
                        )
                    }
                }

                override fun onError(id: Int, ex: Exception) {
                    logger.debug(null, logger.tag(), ex)
                    // The retry is sent before close. The buffered value still reaches first(), so
                    // the worker returns retry instead of throwing ex.
                    trySend(Result.retry())
                    close(ex)
                }
            })
            awaitClose {
                logger.info("Transfer completed or cancelled")
                // Unless the upload has finished, it is cancelled here. This covers both worker
                // cancellation and an error close.
                if (transferObserver.state != TransferState.COMPLETED) {
                    transferUtility.cancel(transferObserver.id)
                }
                transferObserver.cleanTransferListener()
            }
        }.first()
    }

    /**
     * WorkManager may ask for this notification outside doWork; it shows the same 0 percent
     * notification.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(this, 0)
    }

}
