/*
 * Runs FileRetrieverWorker and ReportZipUploadWorker through one WorkerFactory that picks the
 * worker by class name. Both read an in-memory PageRepository that knows one certification, r1.
 * Fetching r1 succeeds with its PDF path under the files directory, and fetching the unknown r2
 * asks for a retry. Zipping r1 succeeds and zipping r2 fails with an error naming it.
 */
package com.zendaren.feature.sync.workers

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.appcheck.TokenFetcher
import app.connectivity.CredentialsFetcher
import app.files2.Certification
import app.files2.ReportStatus
import app.media3.FileMetadata
import app.net.result.Outcome
import app.reports.PageRepository
import app.storage2.ContextPathResolver
import backend.BackendStandIn
import com.google.common.collect.ImmutableSet
import com.google.common.hash.HashCode
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject
import logging.AndroidLogSink
import logging.MultiLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.standInApi

/** The upload chain's first steps: the fetch step finds the report's PDF, the zip step sends nothing for a report without media. */
@RunWith(RobolectricTestRunner::class)
class UploadChainRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    /**
     * Its URI is /r1/report_r1.pdf; the fetch step's output is filesDir/r1/report_r1.pdf, so that
     * path is taken relative to the files directory.
     */
    private val certification = Certification(
        "r1", "Kitchen flood", ZonedDateTime.now(), ReportStatus.Completed, null,
        // As ReportCertifier stores it: the report's path under the files directory, as a file URI.
        FileMetadata(Uri.fromFile(File("/", "r1/report_r1.pdf")), HashCode.fromString("00")),
        null, emptyList(), null, emptyList(), null, null, null, true, null, null, false,
    )
    /**
     * Every member but resolveToken throws NotImplementedError, so these results hold only while
     * the workers reach the repository through resolveToken.
     */
    private val repository = object : PageRepository {
        override fun api(): Flow<List<Certification>> = TODO()
        override suspend fun observePages(id: String): Flow<Certification> = TODO()
        override fun loadPages(page: Int, sortKey: String): Flow<Pair<Int, List<Certification>>> = TODO()
        override suspend fun syncItems(data: String, options: String?, status: JsonObject, filters: FileMetadata, progress: String) = TODO()
        override suspend fun fetchPage(query: String, action: Boolean): Outcome<Certification> = TODO()
        override suspend fun authenticate(name: String): Outcome<Certification> = TODO()
        override suspend fun searchPages(id: String, evt: String): Outcome<Certification> = TODO()
        override suspend fun deletePage(id: String, bundle: String): Outcome<Certification> = TODO()
        // Success for "r1" and Failure with a NoSuchElementException carrying the id for any other
        // id, so "r2" is unknown.
        override suspend fun resolveToken(result: String): Outcome<Certification> =
            if (result == certification.reportId) Outcome.Success(certification) else Outcome.Failure(NoSuchElementException(result))
    }
    private val factory = object : WorkerFactory() {
        // Any class name other than FileRetrieverWorker's builds a ReportZipUploadWorker.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            if (workerClassName == FileRetrieverWorker::class.java.name) FileRetrieverWorker(appContext, workerParameters, repository, ContextPathResolver(appContext))
            else ReportZipUploadWorker(appContext, workerParameters, TokenFetcher(FirebaseAppCheck.getInstance()),
                CredentialsFetcher(standInApi(backend, FirebaseAuth.getInstance())), MultiLogger(ImmutableSet.of(AndroidLogSink())),
                repository, ContextPathResolver(appContext))
    }

    @After
    fun tearDown() {
        // Only the backend is stopped; this test signs no user in.
        backend.stop()
    }

    /**
     * The reified type tells TestListenableWorkerBuilder which worker to request from the factory;
     * the only input is report_id.
     */
    private inline fun <reified W : ListenableWorker> run(reportId: String): ListenableWorker.Result {
        val result = TestListenableWorkerBuilder<W>(context).setInputData(workDataOf("report_id" to reportId))
            .setWorkerFactory(factory).build().startWork()
        // Polls every 20 ms and idles the main looper between polls, as in the upload test, so
        // main-thread work lets the future complete.
        while (!result.isDone) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        return result.get()
    }

    @Test
    fun fetchFindsTheReportPdfOrWaitsForItAndZipSkipsAReportWithoutMedia() {
        // The output repeats report_id and adds report_file_path for the next step in the chain.
        assertEquals(ListenableWorker.Result.success(workDataOf("report_id" to "r1",
            "report_file_path" to File(context.filesDir, "r1/report_r1.pdf").path)), run<FileRetrieverWorker>("r1"))
        // A report not yet in the local store is waited for, not given up.
        assertEquals(ListenableWorker.Result.retry(), run<FileRetrieverWorker>("r2"))

        // With no media the zip step returns a plain success with no output data.
        assertEquals(ListenableWorker.Result.success(), run<ReportZipUploadWorker>("r1"))
        // Unlike the fetch step, the zip step gives up on a missing report, with "Missing report:
        // r2" as the error.
        assertEquals(ListenableWorker.Result.failure(workDataOf("error" to "Missing report: r2")), run<ReportZipUploadWorker>("r2"))
    }
}
