/*
 * Assembles ReportPreviewViewModel by hand from repositories that share one API client and one
 * auth repository. It also uses a database from AppDatabase.create and a renderer that only writes
 * the JSON payload. It composes the screen, waits for the Certify button and clicks it. It then
 * polls the report repository until the draft's token resolves, draining the main looper on each
 * poll, and checks the acquisitions the backend recorded. The draft gets an address answer and a
 * location before the view model is built, and these two inputs become FormAcquisition and
 * LocationAcquisition.
 */
package app.report

import accountpolicy.CreditsRepository
import accountpolicy.PolicyRepository
import accountpolicy.SubscriptionRepository
import accountpolicy.UserRepository
import acquisition.acquisitionJson
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.address.acquisition.AddressAcquisitionData
import app.acquisition.ui.LocationAcquisitionData
import location2.ContentSource
import app.affiliation.AffiliationCodeRepository
import app.affiliation.AffiliationSettingsStore
import app.billing2.CreditsBillingRepository
import app.credits.ProfileStandIn
import app.drafts3.DraftStore
import app.lifecycle2.EnvironmentDetails
import app.mapping.ObbeVioRepository
import app.navigation.NavigateUpOrStartLambda
import app.net.result.getOrNull
import app.net.result.getOrThrow
import app.network.ContentRepository
import app.report2.ReportCertifier
import app.report2.ReportExportService
import app.report2.ReportExporter
import app.report2.StatusCodeFetcher
import app.report3.ReportRenderer
import app.reports.ReportRepositoryImpl
import app.storage2.ContextFileLocator
import app.storage2.ContextPathResolver
import app.workspace2.WorkspaceRepository
import com.google.common.collect.ImmutableSet
import com.zendaren.core.database.db.AppDatabase
import fenlelia.FenleLia
import android.os.Looper
import java.nio.file.Files
import java.nio.file.Path
import java.time.ZonedDateTime
import java.util.Locale
import java.util.UUID
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import logging.AndroidLogSink
import logging.MultiLogger
import ntp.NTPDateTime
import ntp.TimeSource2
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.createComposeRule

/** The report step builds a filled draft's report, shows its price, and certifying it reaches the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReportStepTest {
    @get:Rule(order = 1)
    val compose = createComposeRule()
    private val standIn = ProfileStandIn()

    /** The stand-in stops after the compose rule has closed the screen, whose credits flow throws once the backend is gone. */
    @get:Rule(order = 0)
    val stopStandIn = object : ExternalResource() { override fun after() = standIn.stop() }

    /** The PDF renderer (app.report3.ReportBuilder) is not in the build: this one writes the report's JSON where the PDF goes. */
    private val renderer = object : ReportRenderer {
        // Keys the cached file by report id with a .pdf suffix.
        override fun cacheKeyOf(id: UUID) = "$id.pdf"
        // Returns a fixed string whatever the payload; a null jsonPayload is written as the text
        // null.
        override suspend fun renderReport(
            jsonPayload: JsonObject?, filePath: String, locale: Locale, themeStyle: String?, reportId: String, cacheDir: Path,
        ): String? = Files.write(cacheDir, jsonPayload.toString().toByteArray()).let { "c0ffee" }
    }

    @Test
    fun filledDraftIsPricedThenCertified() {
        standIn.signIn("anna")
        // Published as the app's auth listener does it.
        runBlocking { standIn.authRepository.run { signInWith(linkAccount(standIn.firebaseAuth.currentUser, { null }, {})) } }
        val context = RuntimeEnvironment.getApplication()
        // Granted through the Robolectric shadow, so permission checks for posting notifications
        // succeed in this test.
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Must run before WorkManager.getInstance below, which throws if WorkManager was never
        // initialized.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Installed before FenleLia and DraftStore are built.
        AndroidKeyStoreStandIn.install()
        val (api, auth) = standIn.api to standIn.authRepository
        // Every reading is the current local time, with null as the second NTPDateTime argument.
        val clock = object : TimeSource2 { override fun now() = NTPDateTime(ZonedDateTime.now(), null) }
        val paths = ContextPathResolver(context)
        val logger = MultiLogger(ImmutableSet.of(AndroidLogSink()))
        val fenleLia = FenleLia(context, clock, Json.Default)
        // Built on the same clock, paths and fenleLia that the certifier below also receives.
        val drafts = DraftStore(context, clock, paths, acquisitionJson, fenleLia)
        val workspaces = WorkspaceRepository(context, api, Json.Default, auth)
        val obbeVios = ObbeVioRepository(api, auth, "ZendaRen")
        val users = UserRepository(api, auth)
        val (credits, subscriptions) = CreditsRepository(api, auth) to SubscriptionRepository(api, auth)
        // The test later polls this same instance for the draft's token.
        val reports = ReportRepositoryImpl(obbeVios, ContentRepository(api, auth), workspaces, clock,
            AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao, OkHttpClient(), ContextFileLocator(context), auth)
        val affiliation = AffiliationSettingsStore(context)
        // The two saved inputs are an address under place and a location under ts:settings. The
        // final assertion expects them as one FormAcquisition and one LocationAcquisition, in that
        // order.
        val draft = drafts.createDraft("tl-home-damage").apply {
            saveFormInput("place", "address", AddressAcquisitionData.EMPTY.copy(address = "Via Roma 1, Milano", latitude = 45.46, longitude = 9.19))
            saveFormInput("ts:settings", "ts:location", LocationAcquisitionData(ContentSource(45.46, 9.19, 5f, null, null, null, null, 0L, null, null)))
        }
        // All collaborators share api, auth, clock and logger, so they act for the user signed in
        // above.
        val viewModel = ReportPreviewViewModel(
            "tl-home-damage", draft,
            ReportExporter(context, EnvironmentDetails(context, OkHttpClient(), "", clock), paths, draft.directoryResolver, users, workspaces, auth, "1.0", 1),
            ReportExportService(renderer, paths, clock, workspaces, context),
            ReportCertifier(context, reports, workspaces, users, credits, subscriptions, drafts, fenleLia, logger),
            paths, WorkManager.getInstance(context), auth, workspaces, CreditsBillingRepository(context, credits, auth, affiliation),
            StatusCodeFetcher(api), AffiliationCodeRepository(api), obbeVios, PolicyRepository(api, auth), logger, credits, subscriptions, affiliation,
        )
        compose.setContent {
            // Only the view model matters here; the other arguments are no-op lambdas and a
            // NavHostController with no graph.
            LoginRoute({}, {}, {}, NavigateUpOrStartLambda(NavHostController(context)), {}, {}, viewModel)
        }
        // Waits up to 20 s for the Certify button, which appears once the report has been built
        // and priced.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Certify").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Certification price", substring = true).assertExists()
        compose.onNodeWithText("Certify").performClick()
        // The certification request reaches the backend with the draft's answer and location in the report JSON.
        compose.waitUntil(20_000) {
            // Drained on each poll, so tasks the click posted to the main looper keep running
            // while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle()
            // getOrNull stays null until the backend knows the draft's token, which keeps the wait
            // going.
            runBlocking { reports.resolveToken(draft.id) }.getOrNull() != null
        }
        val certified = runBlocking { reports.resolveToken(draft.id) }.getOrThrow()
        // Order matters: the list must match element by element.
        assertEquals(listOf("FormAcquisition", "LocationAcquisition"), certified.acquisitions.map { it.acquisitionType })
    }
}
