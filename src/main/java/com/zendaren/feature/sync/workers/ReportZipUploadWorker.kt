/*
 * Zips every attachment of one report on the fly and streams the archive into an S3 upload,
 * running as a foreground worker with a progress notification. doWork resolves the report and its
 * files, builds the S3 client and TransferUtility, and adds metadata holding either an app-check
 * token or the joined fetch errors. A launched coroutine writes the zip into the write end of a
 * reliable pipe while the upload reads the other end. A callbackFlow turns transfer listener
 * events into the worker Result, and its first value ends the work. Progress events feed both
 * WorkManager progress data and the notification built by createForegroundInfo.
 */
package com.zendaren.feature.sync.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.format.Formatter
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.appcheck.TokenFetcher
import app.connectivity.CredentialsFetcher
import app.reports.PageRepository
import app.storage2.PathResolver
import app.storage2.resolvePath
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.UploadOptions
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.IOException
import logging.Logger2
import logging.debug
import logging.info
import app.net.result.getOrNull
import app.net.result.getOrThrow
import androidx.work.workDataOf
import retry.retryWithBackoff
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.io.outputstream.ZipOutputStream

/**
 * The constructor takes parameters beyond Context and WorkerParameters, so WorkManager's default
 * reflective factory cannot create this worker; a factory must supply them.
 */
class ReportZipUploadWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val appCheckTokenProvider: TokenFetcher,
    private val getAWSBucketCredentials: CredentialsFetcher,
    private val logger: Logger2,
    private val certificationRepository: PageRepository,
    private val pathsResolver: PathResolver,
) :
    CoroutineWorker(appContext, workerParameters) {

    /**
     * The ID comes only from the report id, so every notification for one report replaces the same
     * entry. A missing id hashes the string "null_media_upload".
     */
    private val notificationId = (inputData.getString("report_id") + "_media_upload").hashCode()
    /**
     * This channel is registered again on each createForegroundInfo call.
     */
    private val notificationChannel = NotificationChannel(
        "com.zendaren.app.sync",
        applicationContext.resources.getString(R.string.sync_notification_channel_name),
        NotificationManager.IMPORTANCE_LOW,
    )

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // Without a report id the work fails permanently: no retry, and the reason is put in
            // the output data.
            val certificationId = inputData.getString("report_id")
                ?: return@withContext Result.failure(
                    Data.Builder().putString("error", "Missing arg: report_id").build()
                )

            // A failed lookup and a null result both end the work as a permanent failure.
            val cert = certificationRepository.resolveToken(certificationId).getOrNull()
                ?: return@withContext Result.failure(
                    Data.Builder().putString("error", "Missing report: $certificationId").build()
                )

            // Paths follow acquisition order, then attachment order within each acquisition, and
            // that order becomes the order of the zip entries.
            val attachmentPaths = cert.acquisitions
                .flatMap { acq -> acq.attachments }
                .map { attachment -> pathsResolver.resolvePath(attachment.fileData).toString() }
                .toTypedArray()

            // A report with no attachments succeeds before any credentials are fetched or any
            // notification is shown.
            if (attachmentPaths.isEmpty()) {
                return@withContext Result.success()
            }

            // The same credentials also supply the bucket name, which becomes the TransferUtility
            // default bucket.
            val cloudStorageCredentials = getAWSBucketCredentials.fetchCredentials("zendaren-media-cloud-upload")
            val credentialsProvider = BasicAWSCredentials(cloudStorageCredentials.accessKey, cloudStorageCredentials.secretKey)

            val s3Client = AmazonS3Client(
                credentialsProvider,
                RegionUtils.getRegion(Regions.EU_CENTRAL_1.getName()),
            )
            // When this JVM system property is set, its value replaces the eu-central-1 endpoint.
            System.getProperty("zendaren.s3.url")?.let(s3Client::setEndpoint)

            // Obtained before the TransferUtility is built, so the SDK's network-loss handling is
            // in place for this transfer.
            TransferNetworkLossHandler.getInstance(applicationContext)

            val transferUtility: TransferUtility = TransferUtility.builder()
                .s3Client(s3Client)
                .context(applicationContext.applicationContext)
                .defaultBucket(cloudStorageCredentials.bucketName)
                .build()

            val files = attachmentPaths.map { File(it) }

            // Goes to the foreground before any zipping or network work, showing no size and 0
            // percent.
            setForeground(createForegroundInfo(null, 0))

            // The zip is written into the pipe by the coroutine below while the upload reads from it
            val pipe = ParcelFileDescriptor.createReliablePipe()
            // Read end, consumed by the upload.
            val readPd = pipe[0]
            // Write end, filled by the zip coroutine. A reliable pipe lets the writer close it
            // with an error, which the reader sees through checkError.
            val writePd = pipe[1]

            val objectMetada = ObjectMetadata()
            objectMetada.addUserMetadata("reportId", certificationId)
            // Collects every failed token attempt, so the metadata can record all of their
            // messages, not just the last.
            val errors = ArrayList<Throwable>()
            // A token failure does not stop the upload. The same metadata key then holds the error
            // text instead of a token.
            runCatching {
                val token = retryWithBackoff(
                    maxAttempts = 5,
                    initialDelay = 1000,
                    maxDelay = 3000,
                    onError = { error ->
                        logger.debug(null, logger.tag(), error)
                        errors.add(error)
                    }
                ) {
                    appCheckTokenProvider.fetchToken().getOrThrow()
                }
                objectMetada.addUserMetadata("appCheckToken", token)

            }.onFailure { error ->
                logger.debug(null, logger.tag(), error)
                errors.add(error)
                // Messages lose their newlines and are joined with "; ". For example, "timeout\n"
                // and "denied" become "timeout; denied". Errors with no message are dropped.
                objectMetada.addUserMetadata(
                    "appCheckToken",
                    errors
                        .mapNotNull { e ->
                            e.message?.replace("\n", "")
                        }
                        .joinToString("; "),
                )
            }

            // This child of the withContext scope writes at the same time as the upload reads.
            // withContext returns only after it finishes too.
            launch {
                // Closing the write end after the last entry gives the reader a clean end of
                // stream.
                writePd.use { pfd ->
                    try {
                        // A null password makes zip4j write the entries unencrypted.
                        FileOutputStream(pfd.fileDescriptor).use { fos ->
                            ZipOutputStream(fos, null as CharArray?).use { zos ->
                                files.forEach { file ->
                                    zos.putNextEntry(ZipParameters().apply { fileNameInZip = file.name })
                                    // Each entry is named by the file's bare name, and its bytes
                                    // are copied straight in.
                                    FileInputStream(file).use { fis ->
                                        fis.copyTo(zos)
                                    }
                                    zos.closeEntry()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Any IOException, such as a missing attachment file, marks the pipe as
                        // failed. The reader then throws at end of stream instead of accepting a
                        // cut-off zip. Other exception types are not caught here.
                        logger.debug(null, logger.tag(), e)
                        try {
                            // closeWithError can itself throw. That is only logged, since the
                            // writer has nothing left to do.
                            pfd.closeWithError(e.message)
                        } catch (closeError: Exception) {
                            logger.debug(null, logger.tag(), closeError)
                        }
                    }
                }
            }

            val observer = runCatching {
                // use closes the read end once upload returns. The SDK copies an InputStream
                // upload to a temporary file before returning.
                readPd.use { pfd ->
                    pfd.checkError()
                    // The checkError just above throws at once if the writer has already failed.
                    val fdRead = pfd.fileDescriptor
                    transferUtility.upload(
                        /* key = */
                        "${certificationId}_media.zip",
                        /* input = */
                        object : FilterInputStream(FileInputStream(fdRead)) {
                            // When read returns -1, checkError turns a writer failure into an
                            // exception. A normal close passes through as end of stream.
                            override fun read(): Int =
                                super.read().also { if (it == -1) pfd.checkError() }

                            // Same end-of-stream check for bulk reads, which the stream copy
                            // mostly uses.
                            override fun read(b: ByteArray, off: Int, len: Int): Int =
                                super.read(b, off, len).also { if (it == -1) pfd.checkError() }
                        },
                        /* options =  */ UploadOptions.builder().objectMetadata(objectMetada).build(),
                    )
                }
            }.getOrElse {
                // Any exception from reading the pipe or starting the upload ends the work as a
                // permanent failure, with the exception message as the error.
                return@withContext Result.failure(Data.Builder().putString("error", it.message).build())
            }

            // Only the first sent Result matters. first() cancels the flow after it, which runs
            // awaitClose.
            val flow = callbackFlow<Result> {
                observer.setTransferListener(object : TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState) {
                        logger.debug(
                            "Transfer state for $certificationId: ${state.toString()}",
                        )
                        when (state) {
                            TransferState.COMPLETED -> {
                                // Only a completed transfer yields success.
                                trySend(Result.success())
                            }

                            TransferState.CANCELED, TransferState.FAILED -> {
                                // Canceled and failed transfers ask WorkManager to reschedule the
                                // whole run, which rebuilds the zip from the start.
                                trySend(Result.retry())
                            }

                            else -> Unit
                        }
                    }

                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                        // setProgress and setForeground suspend, so they run in the flow's scope.
                        // They are cancelled when the flow closes.
                        this@callbackFlow.launch {
                            reportProgress(
                                this@ReportZipUploadWorker,
                                bytesCurrent,
                                bytesTotal,
                                certificationId = certificationId,
                            )
                        }
                    }

                    override fun onError(id: Int, e: java.lang.Exception?) {
                        logger.debug(null, logger.tag(), e)
                        // Errors also ask for a retry. If a Result was already sent, this one is
                        // dropped because the flow is closing.
                        trySend(Result.retry())
                    }
                })

                awaitClose {
                    logger.info("Transfer completed or cancelled")
                    // Reached when the flow closes for any reason, including cancellation of the
                    // work. A transfer that has not completed is cancelled so it does not keep
                    // running.
                    if (observer.state != TransferState.COMPLETED) {
                        transferUtility.cancel(observer.id)
                    }
                    // Detaches the listener so no more callbacks reach the closed flow.
                    observer.cleanTransferListener()
                }
            }

            // Suspends until the listener sends its first Result.
            return@withContext flow.first()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Gives WorkManager a notification on request, with no size and 0 percent.
        return createForegroundInfo(null)
    }

    /** The byte counts as progress data, and the percentage on the upload's notification. */
    private suspend fun reportProgress(worker: ReportZipUploadWorker, currentBytes: Long, totalBytes: Long, certificationId: String) {
        // Observers of this work read the raw byte counts under these two keys.
        worker.setProgress(workDataOf("progress_current_bytes" to currentBytes, "progress_total_bytes" to totalBytes))
        logger.debug("Upload progress for $certificationId: $currentBytes bytes of $totalBytes")
        // For example, 2,500,000 of 10,000,000 bytes gives 25. With a total of 0 and no bytes
        // sent, 0/0 is NaN, and toInt turns it into 0.
        worker.setForeground(createForegroundInfo(totalBytes, (currentBytes.toFloat() / totalBytes * 100).toInt()))
    }

    private fun createForegroundInfo(sizeBytes: Long?, progress: Int = 0): ForegroundInfo {
        val context = applicationContext
        val title = context.getString(R.string.sync_loopup_notification_title)
        // With no size the suffix is empty. Otherwise " - " and the formatted size are added to
        // the content text.
        val formattedSizeBytes = sizeBytes?.let {
            " - " + Formatter.formatFileSize(context, it)
        }.orEmpty()
        val content = context.getString(R.string.sync_loopup_notification_content) + formattedSizeBytes
        val cancel = context.getString(R.string.cancel_upload_cta)

        // id is this worker's id. Tapping the action cancels the work, which cancels doWork and,
        // through awaitClose, the transfer.
        val intent: PendingIntent = WorkManager.getInstance(context).createCancelPendingIntent(id)

        // Throws if the system provides no NotificationManager.
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(notificationChannel)
        // The notification cannot be dismissed while progress is below 100.
        val notification = NotificationCompat.Builder(context, notificationChannel.id)
            .setGroup("com.zendaren.app.upload")
            .setProgress(100, progress, false)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.bg_ic_shut_down)
            .setOngoing(progress < 100)
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(android.R.drawable.ic_delete, cancel, intent)
            .build()

        // From Android Q onward the foreground service type is passed as data sync. Older versions
        // get 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                notificationId,
                notification,
                FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(notificationId, notification, 0)
        }
    }
}
