/*
 * Builds one ReportCertifier on a DraftStore, a WorkspaceRepository and a ReportRepositoryImpl
 * that all use an API client pointed at the backend BackendStandIn serves. Each case signs a user
 * in through FirebaseAuth and certifies a one-image report JSON with a fixed PDF descriptor. The
 * cases cover a completed certification, one the backend refuses, a poll result rewritten to an
 * error, and two direct polls about a second apart. After every test the shared FirebaseAuth is
 * signed out and the backend stopped.
 */
package app.report2

import app.storage2.ContextPathResolver
import testing.standInApi
import accountpolicy.CreditsRepository
import accountpolicy.SubscriptionRepository
import accountpolicy.UserRepository
import acquisition.acquisitionJson
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import app.auth.FirebaseAuthRepository
import app.drafts3.DraftStore
import app.files2.Certification
import app.files2.FileData
import app.files2.ReportStatus
import app.mapping.ObbeVioRepository
import app.media3.FileMetadata
import app.net.result.Outcome
import app.net.result.getOrNull
import app.net.result.getOrThrow
import app.network.ContentRepository
import app.reports.PageRepository
import app.reports.ReportRepositoryImpl
import app.storage2.ContextFileLocator
import app.workspace2.WorkspaceRepository
import backend.BackendStandIn
import com.google.common.collect.ImmutableSet
import com.google.common.hash.HashCode
import com.google.firebase.auth.FirebaseAuth
import com.zendaren.core.database.db.AppDatabase
import fenlelia.FenleLia
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject
import logging.AndroidLogSink
import logging.MultiLogger
import ntp.NTPDateTime
import ntp.TimeSource2
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A filled draft is certified against the backend stand-in and polled until its certificate is issued. */
@RunWith(RobolectricTestRunner::class)
class ReportCertifierTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val auth = FirebaseAuthRepository(firebaseAuth)
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }
    private val api = standInApi(backend, firebaseAuth)
    private val paths = ContextPathResolver(context)
    private val workspaces = WorkspaceRepository(context, api, Json.Default, auth)
    private val reports = ReportRepositoryImpl(
        ObbeVioRepository(api, auth, "ZendaRen"), ContentRepository(api, auth), workspaces, clock,
        AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao,
        OkHttpClient(), ContextFileLocator(context), auth
    )
    /**
     * The key store is installed inside the same initializer, before DraftStore and FenleLia are
     * constructed.
     */
    private val drafts = run {
        AndroidKeyStoreStandIn.install()
        DraftStore(context, clock, paths, acquisitionJson, FenleLia(context, clock, Json.Default))
    }
    /**
     * Takes the page repository as a parameter, so a test can give the certifier a wrapped
     * repository while everything else stays shared.
     */
    private fun certifier(repository: PageRepository) = ReportCertifier(
        context, repository, workspaces, UserRepository(api, auth), CreditsRepository(api, auth),
        SubscriptionRepository(api, auth), drafts, FenleLia(context, clock, Json.Default),
        MultiLogger(ImmutableSet.of(AndroidLogSink()))
    )
    private val certifier = certifier(reports)

    @After
    fun tearDown() {
        // FirebaseAuth.getInstance() is one shared instance, so a signed-in user would otherwise
        // carry into the next test.
        firebaseAuth.signOut()
        backend.stop()
    }

    private suspend fun signIn(email: String, password: String) {
        // await() suspends until Firebase's sign-in task completes and throws if it fails.
        firebaseAuth.signInWithEmailAndPassword(email, password).await()
        // Published as the app's auth listener does it, without leaving a listener on the shared FirebaseAuth.
        auth.signInWith(auth.linkAccount(firebaseAuth.currentUser, { null }, {}))
    }

    /**
     * identifier is the draft id, and the single group holds one ImageAcquisition with one image.
     * That is why certified acquisitions list only ImageAcquisition.
     */
    private fun report(id: String): JsonObject = buildJsonObject {
        put("identifier", id)
        putJsonArray("acquisitionsGroup") {
            addJsonObject {
                put("propertyID", "damage")
                putJsonArray("acquisition") {
                    addJsonObject {
                        put("@type", "ImageAcquisition")
                        putJsonArray("image") { addJsonObject { put("relativeFilePath", "kitchen.jpg"); put("sha256", "ab12") } }
                    }
                }
            }
        }
    }

    /**
     * The descriptor names report.pdf in the Files root, with a fixed hash string and null as the
     * last argument.
     */
    private val pdf = FileData("report.pdf", FileData.RootDirectory.Files, "c0ffee", null)

    @Test
    fun draftIsCertifiedAndPolledUntilItsCertificateIsIssued() = runBlocking {
        signIn("anna@example.com", "anna-secret")
        val draft = drafts.createDraft("tl-home-damage")

        // certify returns only after polling ends, so the result is already in its final state.
        val certified = certifier.certify(report(draft.id), pdf, "Kitchen", "tl-home-damage")

        assertEquals(ReportStatus.Completed, certified.status)
        assertNotNull(certified.certificationFileMetadata)
        assertEquals("Kitchen", certified.alias)
        assertEquals(listOf("ImageAcquisition"), certified.acquisitions.map { it.acquisitionType })
        // After success, the draft is gone from its group.
        assertTrue(drafts.getDraftsInGroup("tl-home-damage").none { it.id == draft.id })
        // The repository resolves the same token to a completed report.
        assertEquals(ReportStatus.Completed, reports.resolveToken(draft.id).getOrThrow().status)
    }

    @Test
    fun refusedCertificationKeepsTheDraftAndStoresNothing() = runBlocking {
        // Site survey costs 3 credits; a new user has none, so the backend refuses it.
        signIn("carla@example.com", "carla-secret")
        val draft = drafts.createDraft("tl-site-survey")

        // runCatching keeps the refusal as a value, so the checks below can run.
        val failure = runCatching { certifier.certify(report(draft.id), pdf, null, "tl-site-survey") }.exceptionOrNull()

        assertNotNull(failure)
        // The refusal leaves the draft in place.
        assertTrue(drafts.getDraftsInGroup("tl-site-survey").any { it.id == draft.id })
        // Nothing was stored, so the token does not resolve.
        assertTrue(reports.resolveToken(draft.id).getOrNull() == null)
    }

    @Test
    fun aFailedCertificationEndsTheWaitWithAnError() = runBlocking {
        signIn("anna@example.com", "anna-secret")
        val draft = drafts.createDraft("tl-home-damage")
        // The backend reports the certification failed ("error").
        val failing = object : PageRepository by reports {
            override suspend fun authenticate(name: String): Outcome<Certification> =
                Outcome.Success(reports.authenticate(name).getOrThrow().copy(status = ReportStatus.Error))
        }

        // withTimeout turns a wait that never ends into a TimeoutCancellationException instead of
        // a hung test.
        val failure = runCatching { withTimeout(10_000) { certifier(failing).certify(report(draft.id), pdf, "Kitchen", "tl-home-damage") } }

        // The message carries the draft id: an id d gives Certification of d failed.
        assertEquals("Certification of ${draft.id} failed", failure.exceptionOrNull()?.message)
    }

    @Test
    fun aPollAfterTheCertificateIsIssuedSeesItThoughAnEarlierPollSawItPending() = runBlocking {
        signIn("anna@example.com", "anna-secret")
        val draft = drafts.createDraft("tl-home-damage")
        // Metadata for syncItems: a Uri for /report.pdf and a HashCode parsed by fromString from a
        // hex string.
        val metadata = FileMetadata(android.net.Uri.fromFile(java.io.File("/report.pdf")), HashCode.fromString("c0ffee"))
        // Sends the certification request directly, without ReportCertifier.
        reports.syncItems("tl-home-damage", null, report(draft.id), metadata, "Kitchen").getOrThrow()
        // The first poll comes before the stand-in issues the certificate (a second after the request); the next one after it.
        reports.authenticate(draft.id).getOrThrow()
        // 1,100 ms is more than the one second after the request, so the next poll comes after the
        // certificate is issued.
        delay(1_100)

        // Completed here shows the later poll is not answered from the Pending result seen first.
        assertEquals(ReportStatus.Completed, reports.authenticate(draft.id).getOrThrow().status)
    }
}
