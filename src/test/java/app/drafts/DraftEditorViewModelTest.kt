package app.drafts

import testing.standInApi
import accountpolicy.PolicyRepository
import acquisition.acquisitionJson
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.navigation.Destination
import app.navigation.LocationPermissionRoute
import app.navigation.NavigationTypeHandler
import app.navigation.Route
import org.robolectric.Shadows
import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.auth.FirebaseAuthRepository
import app.auth.FirebaseAuthService
import accountpolicy.UserRepository
import app.drafts3.DraftStore
import app.mapping.ObbeVioRepository
import app.net.result.NetworkThrowable
import app.net.result.Outcome
import app.report2.DraftDeleter
import app.video.source.VideoSource
import app.reports.ReportRepositoryImpl
import app.network.ContentRepository
import app.storage2.ContextFileLocator
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.zendaren.core.database.db.AppDatabase
import okhttp3.OkHttpClient
import android.net.Uri
import app.files3.FileAcquisitionData
import app.imports.ImportResolver
import app.imports.ImportSource
import acquisition.AnalysisState
import app.storage2.ContextPathResolver
import app.workspace.WorkspaceModel
import app.workspace2.WorkspaceRepository
import backend.BackendStandIn
import app.aianalysis.ImageFileChecker
import com.google.firebase.auth.FirebaseAuth
import fenlelia.NoOpFlowHandler
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logging.Logger2
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.NoAnalytics

/** A flow's introduction: its draft started, resumed and discarded; an unknown flow's error. */
@RunWith(RobolectricTestRunner::class)
class DraftEditorViewModelTest {
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val auth = FirebaseAuthRepository(firebaseAuth)
    private val context = RuntimeEnvironment.getApplication()
    private val api = standInApi(backend, firebaseAuth)
    /**
     * Uses device time with no network lookup, so drafts get timestamps without an NTP server.
     */
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }
    private val analytics = NoAnalytics
    private val paths = ContextPathResolver(context)
    private val store = run {
        AndroidKeyStoreStandIn.install()
        DraftStore(context, clock, paths, acquisitionJson, NoOpFlowHandler())
    }
    /**
     * Starts on the personal workspace; the first test checks that opening a flow switches it to
     * the flow's workspace.
     */
    private val workspaces = WorkspaceRepository(context, api, Json, auth).apply { setListener(WorkspaceModel.Personal) }
    private val flows = ObbeVioRepository(api, auth, "ZendaRen")
    private val certifications = ReportRepositoryImpl(flows, ContentRepository(api, auth), workspaces, clock,
        AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao, OkHttpClient(), ContextFileLocator(context), auth)

    @After
    fun tearDown() {
        // Signing out keeps a sign-in from one test out of the next.
        firebaseAuth.signOut()
        backend.stop()
        // The Compose navigator writes snapshot state: let Compose's notifier apply it before the next test.
        ShadowLooper.idleMainLooper()
    }

    /**
     * The flow source defaults to the real repository and can be replaced, as the unknown-flow
     * test does.
     */
    private fun viewModel(flow: String, draftId: String? = null, source: VideoSource = flows) = DraftEditorViewModel(
        context, flow, draftId, DraftDeleter(store, certifications, Logger2), workspaces, store, SavedStateHandle(),
        source, analytics, NoOpFlowHandler(), clock, paths,
        ImageFileChecker(context, paths), PolicyRepository(api, auth), auth,
    )

    /**
     * Up to 600 rounds of 50 ms, so about 30 s; the looper is idled after each sleep, and the
     * final assertTrue fails the test if the condition never held.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) { if (!done()) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
        assertTrue(done())
    }

    @Test
    fun draftIsStartedResumedAndDiscarded() {
        // Signs in through FirebaseAuthService, the app's own sign-in path, and not only through
        // Firebase.
        runBlocking { FirebaseAuthService(firebaseAuth, auth, UserRepository(api, auth), context).signInWithEmail("anna@example.com", "anna-secret") }
        val started = viewModel("tl-home-damage")
        // The flow belongs to Anna's workspace: the view model switches to it, and her policies let her create.
        waitFor { started.viewState.value.obbeVio != null }
        assertEquals("ws-lakeside", workspaces.getState().value?.token)
        assertNull(started.viewState.value.error)
        val draft = started.draft.value!!
        // Saving a signature gives the draft content, which is what makes it offered again when
        // the flow is opened.
        draft.saveFormInput("ts:settings", "sig-1", ElectronicSignatureAcquisitionData.OtpSignature("+39 333", "4821", "Anna", "Rossi"))

        // Opened again, the flow offers the draft with content to resume, and starts no other one.
        val resumed = viewModel("tl-home-damage")
        // The list is read without waiting, so the draft ids are already available when the view
        // model is returned.
        assertEquals(listOf(draft.id), resumed.viewState.value.availableDraftIds)
        assertEquals(listOf(draft.id), store.getDraftsInGroup("tl-home-damage").map { it.id })

        // A new draft instead discards the earlier ones.
        val fresh = resumed.newDraftId(true)
        waitFor { store.getDraftsInGroup("tl-home-damage").map { it.id } == listOf(fresh) }
        // The discarded draft now reads back with an empty flow map.
        assertEquals(emptyMap<String, Any>(), store.getDraft(draft.id).draftFlow.value)
    }

    @Test
    fun unknownFlowIsTheError() {
        val viewModel = viewModel("tl-unknown")
        waitFor { viewModel.viewState.value.error != null }
        assertEquals("True link not found", (viewModel.viewState.value.error as NetworkThrowable).message)
        assertNull(viewModel.viewState.value.obbeVio)
        // An answer that is there before the view model's state is built (its IO work done before the caller reads it)
        // is the error as well.
        val answer = runBlocking { flows.getByToken("tl-unknown", false) }
        // Delegation forwards every other VideoSource call to the real repository; only getByToken
        // is replaced.
        val answeredAtOnce = viewModel("tl-unknown", source = object : VideoSource by flows {
            override suspend fun getByToken(token: String, forceRefresh: Boolean) = answer
        })
        waitFor { answeredAtOnce.viewState.value.error != null }
    }

    @Test
    fun sharedFilesGoIntoTheFirstFlowOpened() {
        val shared = java.io.File(context.cacheDir, "report.txt").apply { writeText("shared") }
        // Files shared from outside are set on the global import flow before the view model
        // exists; the view model must consume them.
        ImportResolver.sourceFlow.value = ImportSource.MultipleFiles(arrayListOf(Uri.fromFile(shared)))
        val viewModel = viewModel("tl-rental-check")
        // The import flow is reset to null once the view model has taken the files.
        waitFor { ImportResolver.sourceFlow.value == null }
        // The first file item of each group that has one gets the file; a text file needs no analysis.
        val files = (viewModel.draft.value!!.draftFlow.value["evidence"]!!["files"] as FileAcquisitionData).files
        assertEquals(listOf(AnalysisState.NoAnalysis), files.map { it.second })
        // Only the "evidence" group got data, so no other group received a copy of the file.
        assertEquals(listOf("evidence"), viewModel.draft.value!!.draftFlow.value.keys.toList())
    }

    @Test
    fun startGoesThroughTheLocationGateUntilTheLocationIsAllowed() {
        runBlocking { FirebaseAuthService(firebaseAuth, auth, UserRepository(api, auth), context).signInWithEmail("anna@example.com", "anna-secret") }
        val viewModel = viewModel("tl-home-damage")
        waitFor { viewModel.viewState.value.obbeVio != null }
        val root = Destination.CertificationDestination
        val gate = Route.ObbeVioAOTLocationPermission.toUrl(root)
        val group = Route.ObbeVioAcquisitionsFlow.toUrl(root)
        // A NavHostController with a ComposeNavigator and a graph of three empty destinations, so
        // the view model's navigate calls resolve and the routes can be read back; the gate
        // declares a Boolean "optional" argument.
        val nav = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph("start") { composable("start") {}; composable(gate, listOf(navArgument("optional") { type = NavType.BoolType })) {}; composable(group) {} }
        }
        val start = { viewModel.saveFormInput("d1", false, NavigationTypeHandler(root, "tl-home-damage", nav), context,
            LocationPermissionRoute(root, "tl-home-damage", nav), viewModel.viewState.value) }
        // The flow records the location (optionally) and has one group: the gate comes first, then that group.
        start()
        val groupId = viewModel.viewState.value.obbeVio!!.flowTemplate.flow.form.acquisitionGroups.single().id
        assertEquals(gate, nav.currentDestination?.route)
        // The gate gets optional = true, navigation type "ToGroup" and the group it leads to.
        assertEquals(listOf(true, "ToGroup", groupId), nav.currentBackStackEntry!!.arguments!!.run { listOf(getBoolean("optional"), getString("navigationType"), getString("groupId")) })
        // Coarse location is granted through Robolectric's shadow, so the second start skips the
        // gate and goes straight to the group.
        Shadows.shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        start()
        assertEquals(group, nav.currentDestination?.route)
        // The group destination receives the same group id, under the argument name
        // obbeVioGroupId.
        assertEquals(groupId, nav.currentBackStackEntry!!.arguments!!.getString("obbeVioGroupId"))
    }
}
