/*
 * Works on certification `r-1`, which `certify` syncs to the test backend and to a fresh local
 * database before each test, while signed in. The tests cover the archive list and its search, the
 * detail screen, saving notes, renaming, a delete worker, the geo URI for a place, and the
 * cloud-backup state when the network drops. Each test works through the shared `repository`.
 * Checks on edits read both the backend (through `api`) and the local database (through
 * `repository`), so they confirm that the two agree.
 */
package app.archive

import app.storage2.ContextPathResolver
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import app.archive.ui.SyncViewModel as ArchiveListViewModel
import app.auth.FirebaseAuthRepository
import app.navigation.Destination
import app.cache.cleanup.CleanupContext
import accountpolicy.PolicyRepository
import app.cache.cleanup.CertificationMapper
import app.certification2.CertificationNameViewModel
import app.cloudsync.NetworkStatusCollector
import app.drafts3.DraftStore
import fenlelia.NoOpFlowHandler
import app.ui.compose.DraftsRepository
import app.ui.compose.ObbeVioScreen
import app.ui.compose.ReportState
import app.ui.compose.SyncStateViewModel
import app.certification2.LoadPageCoroutine
import app.certification2.PageQueryHandler
import app.certification3.CertificationNotesViewModel
import app.certification3.LaunchLoadCoroutine
import app.certification3.SearchQueryHandler
import app.cloudsync.SyncState
import app.cloudsync.SyncViewModel
import app.connectivity.NetworkMonitor
import app.download.InteractionSettings
import app.mapping.ObbeVioRepository
import app.media3.FileMetadata
import app.net.result.getOrThrow
import app.network3.UserAgentInterceptor
import app.network.ContentRepository
import app.reports.ReportRepositoryImpl
import app.state2.LoadState
import app.workspace.WorkspaceModel
import app.workspace2.WorkspaceRepository
import backend.BackendStandIn
import com.google.common.hash.Hashing
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.core.database.db.AppDatabase
import com.zendaren.feature.archive.workers.CertificationDeleteWorker
import java.nio.file.Path
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import network.ObbeVioClient
import ntp.NTPDateTime
import ntp.TimeSource2
import okhttp3.OkHttpClient
import app.appcheck.TokenFetcher
import app.connectivity.CredentialsFetcher
import com.google.firebase.appcheck.FirebaseAppCheck
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.NoAnalytics
import testing.createComposeRule
import unnamed.ComposableReportScreen
import worker.WorkerModule

/** The archive's jobs on a certification that the backend stand-in and the database both hold. */
@RunWith(RobolectricTestRunner::class)
class ArchiveTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private val auth by lazy { FirebaseAuthRepository(FirebaseAuth.getInstance()) } // after sign-in: its state is read once
    private val api = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        // Each request carries the current user's cached ID token, and no token when nobody is
        // signed in.
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = {
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
        })
        ObbeVioClient.obbeVioApi(client, baseUrl = backend.start())
    }
    private val paths = ContextPathResolver(context)
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }
    /**
     * Set in `certify` after sign-in, so the lazily made `auth` sees the signed-in user.
     */
    private lateinit var repository: ReportRepositoryImpl

    @get:Rule
    val compose = createComposeRule()

    /**
     * Every call opens a new `AppDatabase` over the same context.
     */
    private fun repository() = ReportRepositoryImpl(
        ObbeVioRepository(api, auth, "ZendaRen"), ContentRepository(api, auth), WorkspaceRepository(context, api, Json, auth).apply { setListener(WorkspaceModel.Personal) }, clock,
        AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao, OkHttpClient(),
        app.storage2.ContextFileLocator(context), auth,
    )

    /**
     * Signs in before the repository is built, then syncs `r-1` with its identifier, a report path
     * and the SHA-256 of its content. `getOrThrow` stops the test run if the sync fails.
     */
    @Before
    fun certify() = runBlocking {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("anna@example.com", "anna-secret").await()
        repository = repository()
        val payload = buildJsonObject { put("identifier", JsonPrimitive("r-1")) }
        val report = FileMetadata(Uri.parse("r-1/report.pdf"), Hashing.sha256().hashString("report", Charsets.UTF_8))
        repository.syncItems("tl-rental-check", null, payload, report, "Flat inspection").getOrThrow()
        // JUnit needs this method to return nothing, so the `runBlocking` block ends in `Unit`
        // instead of the sync result.
        Unit
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    /**
     * Polls for up to about 5 seconds, idling the main looper each round. It returns on success or
     * error and does not throw on timeout, so the assertions that follow report any failure.
     */
    private fun awaitDone(status: MutableStateFlow<LoadState>) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (status.value is LoadState.SuccessState || status.value is LoadState.ErrorState) return
            Thread.sleep(50)
        }
    }

    @Test
    fun archiveListsTheUsersCertificationsAndSearchNarrowsThem() {
        // A second certification gives the search something to filter out.
        runBlocking {
            val payload = buildJsonObject { put("identifier", JsonPrimitive("r-2")) }
            val report = FileMetadata(Uri.parse("r-2/report.pdf"), Hashing.sha256().hashString("report 2", Charsets.UTF_8))
            repository.syncItems("tl-rental-check", null, payload, report, "Car damage").getOrThrow()
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        val mapper = CertificationMapper(DraftStore(context, clock, paths, Json, NoOpFlowHandler()), repository, clock, ObbeVioRepository(api, auth, "ZendaRen"), Logger2)
        // `ArchiveListViewModel` is the import alias of `app.archive.ui.SyncViewModel`.
        val viewModel = ArchiveListViewModel(repository, mapper, DraftsRepository(workManager), workManager)
        compose.setContent { ComposableReportScreen(Destination.ArchiveDestination, rememberNavController(), viewModel) }
        fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

        compose.waitUntil(5000) { shown("Flat inspection") && shown("Car damage") }
        // Typing a title fragment narrows the list to matching certifications.
        compose.onNode(hasSetTextAction()).performTextInput("Car")
        // The other certification must disappear from the screen, while the match stays.
        compose.waitUntil(5000) { !shown("Flat inspection") }
        compose.onNodeWithText("Car damage").assertExists()
    }

    @Test
    fun detailShowsTheCertificationFromTheBackend() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        val analytics = NoAnalytics
        val flows = ObbeVioRepository(api, auth, "ZendaRen")
        val mapper = CertificationMapper(DraftStore(context, clock, paths, Json, NoOpFlowHandler()), repository, clock, flows, Logger2)
        val workspaces = WorkspaceRepository(context, api, Json, auth).apply { setListener(WorkspaceModel.Personal) }
        // The detail view model is built from the same repository, so it reads the `r-1` that
        // `certify` synced.
        val viewModel = SyncStateViewModel(repository, paths, DraftsRepository(workManager), workManager, context.contentResolver, mapper,
            analytics, Logger2, NetworkStatusCollector(NetworkMonitor(context)), InteractionSettings(context, auth), PolicyRepository(api, auth), workspaces)
        // "r-1" selects the certification; the remaining lambdas are callbacks that this test
        // ignores.
        compose.setContent { ObbeVioScreen(viewModel, "r-1", {}, {}, {}, {}, {}, {}, { _, _ -> }) }

        compose.waitUntil(5000) { compose.onAllNodesWithText("Flat inspection").fetchSemanticsNodes().isNotEmpty() }
        val state = viewModel.reportDataFlow.value as ReportState.Data
        // The attachment path is the same relative path as the report URI given in `certify`.
        assertEquals(Path.of("r-1/report.pdf"), state.reportAttachment.relativeFilePath)
    }

    @Test
    fun notesAreSavedOnTheBackendAndLocally() = runBlocking {
        val viewModel = CertificationNotesViewModel(repository)
        // Loads `r-1` into the view model's own scope before any notes are submitted.
        LaunchLoadCoroutine(viewModel, "r-1")(viewModel.viewModelScope)
        // Invoking `SearchQueryHandler` with text submits it as the certification's notes, and the
        // outcome goes to `updateStatus`.
        SearchQueryHandler(viewModel)("Keys handed back")
        awaitDone(viewModel.updateStatus)

        assertEquals(LoadState.SuccessState, viewModel.updateStatus.value)
        assertEquals("Keys handed back", api.getCertification("r-1").getOrThrow()!!.notes)
        // The local copy, read through `observePages`, has the same notes.
        assertEquals("Keys handed back", repository.observePages("r-1").first().notes)
    }

    @Test
    fun renameChangesTheTitleOnTheBackendAndLocally() = runBlocking {
        val viewModel = CertificationNameViewModel(repository)
        // Loads `r-1` before the rename is submitted.
        LoadPageCoroutine(viewModel, "r-1").run()
        // Invoking `PageQueryHandler` with text submits it as the new title.
        PageQueryHandler(viewModel)("Flat inspection, March")
        awaitDone(viewModel.updateStatus)

        assertEquals(LoadState.SuccessState, viewModel.updateStatus.value)
        assertEquals("Flat inspection, March", api.getCertification("r-1").getOrThrow()!!.title)
        // Locally the new title is stored as `alias`.
        assertEquals("Flat inspection, March", repository.observePages("r-1").first().alias)
    }

    @Test
    fun deleteEverywhereRemovesTheCertificationFromTheBackendAndTheDatabase() = runBlocking {
        // The worker is built through the app's factory so that it gets the same repository as the
        // test.
        val factory = WorkerModule().workerFactory(repository, InteractionSettings(context, auth), CleanupContext(repository, paths),
            CredentialsFetcher(api), TokenFetcher(FirebaseAppCheck.getInstance()), Logger2)
        val worker = TestListenableWorkerBuilder<CertificationDeleteWorker>(context)
            .setWorkerFactory(factory)
            .setInputData(workDataOf(CertificationDeleteWorker.ARG_REPORT_ID to "r-1", CertificationDeleteWorker.ARG_DELETE_ONLY_LOCALLY to false))
            .build()

        assertTrue(worker.doWork() is ListenableWorker.Result.Success)
        // The local list no longer has `r-1`.
        assertTrue(repository.api().first().none { it.reportId == "r-1" })
        // Fetching `r-1` from the backend now fails.
        assertTrue(runCatching { api.getCertification("r-1").getOrThrow() }.isFailure)
    }

    @Test
    fun aCertificationsPlaceOpensInAMapsApp() {
        // A running activity is needed to start the maps intent from.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The detail's map preview and its "open in application" button ask for the place's geo URI.
        app.ui.compose.openMap({}, 45.4642, 9.19, activity)
        // The URI gives latitude then longitude, and repeats both as the query.
        assertEquals("geo:45.4642,9.19?q=45.4642,9.19", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun cloudBackupQueuesTheUnsentCertificationAndShowsANetworkErrorOffline() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val monitor = NetworkMonitor(context)
        // The view model watches this monitor, so lost-network callbacks sent to it change the
        // sync state.
        val viewModel = SyncViewModel(monitor, repository, WorkManager.getInstance(context), InteractionSettings(context, auth))
        // Polls up to 100 rounds of 50 ms, idling the main looper each time, and returns as soon
        // as the state matches.
        fun awaitState(match: (SyncState) -> Boolean) = repeat(100) { ShadowLooper.idleMainLooper(); if (match(viewModel.stateFlow.value)) return; Thread.sleep(50) }

        awaitState { it is SyncState.Uploading }
        // The backup starts out uploading, with an empty list and a count of 1.
        assertEquals(SyncState.Uploading(arrayListOf(), 1), viewModel.stateFlow.value)

        val network = monitor.connectivityManager.activeNetwork!!
        // Every registered network callback is told that the active network was lost, which takes
        // the device offline for the view model.
        shadowOf(monitor.connectivityManager).networkCallbacks.forEach { it.onLost(network) }
        awaitState { it == SyncState.NetworkError }
        // Once offline, the state is `NetworkError`.
        assertEquals(SyncState.NetworkError, viewModel.stateFlow.value)
    }
}
