/*
 * Builds ReportFileUploadWorker through a WorkerFactory with a real CredentialsFetcher,
 * TokenFetcher and logger, and runs it twice against an S3StandIn. The first run happens while
 * nothing listens at the storage endpoint and must ask for a retry. The second runs after storage
 * restarts on the same port and must succeed, leaving one object whose key, bytes and metadata are
 * checked. The worker finds the endpoint only through the zendaren.s3.url system property, so that
 * property is set before the first run.
 */
package com.zendaren.feature.sync.workers

import testing.standInApi
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.appcheck.TokenFetcher
import app.connectivity.CredentialsFetcher
import backend.BackendStandIn
import com.google.common.collect.ImmutableSet
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import logging.AndroidLogSink
import logging.MultiLogger
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import s3.S3StandIn

/** The report PDF goes to the S3 stand-in with its report id and App Check token; a failed upload is retried. */
@RunWith(RobolectricTestRunner::class)
class ReportUploadTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private val s3 = S3StandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val api = standInApi(backend, firebaseAuth)
    /**
     * createWorker ignores the class name and always builds ReportFileUploadWorker.
     */
    private val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            ReportFileUploadWorker(appContext, workerParameters, CredentialsFetcher(api), TokenFetcher(FirebaseAppCheck.getInstance()),
                MultiLogger(ImmutableSet.of(AndroidLogSink())))
    }

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
        s3.stop()
    }

    /** Runs the worker as WorkManager would, letting the SDK's main-thread callbacks through meanwhile. */
    private fun run(attempt: Int, pdf: File): ListenableWorker.Result {
        // The attempt number passes to setRunAttemptCount, so the two runs show up as a first try
        // and a retry.
        val worker = TestListenableWorkerBuilder<ReportFileUploadWorker>(context)
            .setInputData(workDataOf("report_id" to "report-1", "report_file_path" to pdf.path))
            .setWorkerFactory(factory).setRunAttemptCount(attempt).build()
        val result = worker.startWork()
        // Polls the future every 20 ms and idles the main looper between polls, so work posted to
        // the main thread runs and the future can complete.
        while (!result.isDone) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        return result.get()
    }

    @Test
    fun reportUploadFailsWhileStorageIsDownAndSucceedsOnRetry() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Signing in comes first, because the stored key includes the signed-in user's uid.
        firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await()
        val pdf = File(context.filesDir, "report.pdf").apply { writeBytes("%PDF-1.7 certified".toByteArray()) }
        // Starting and then stopping storage yields an endpoint with a port on which nothing
        // listens yet, which the first run fails against.
        val endpoint = s3.start().also { s3.stop() }
        System.setProperty("zendaren.s3.url", endpoint)

        assertEquals(ListenableWorker.Result.retry(), run(0, pdf))

        // The port is read after the last colon: an endpoint ending in ":34567" restarts storage
        // on 34567, so the same property value now reaches it.
        s3.start(endpoint.substringAfterLast(':').toInt())
        assertEquals(ListenableWorker.Result.success(), run(1, pdf))
        // Exactly one stored object shows the failed attempt wrote nothing.
        val (key, stored) = s3.objects.entries.single()
        // The key is "zendaren-report-upload-" plus the uid, then "/" and the file's name.
        assertEquals("zendaren-report-upload-${firebaseAuth.currentUser!!.uid}/report.pdf", key)
        assertArrayEquals(pdf.readBytes(), stored.bytes)
        // Metadata is read under the lower-case keys "reportid" and "appchecktoken".
        assertEquals("report-1", stored.metadata["reportid"])
        assertTrue(stored.metadata.getValue("appchecktoken").startsWith("app-check."))
    }
}
