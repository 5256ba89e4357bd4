/*
 * Runs the app's repositories through its REST client against an in-memory BackendStandIn served
 * on localhost, signing in through the Firebase Auth instance. The client sends the signed-in
 * user's ID token when there is one. Calls made before signIn therefore reach the backend without
 * a user, and its endpoints that need one answer 401. JUnit builds a new test object for each
 * test, so each test gets a fresh backend that starts from the seed data. tearDown signs out and
 * stops the server.
 */
package network

import testing.standInApi
import accountpolicy.CreditsRepository
import accountpolicy.PolicyRepository
import accountpolicy.SubscriptionRepository
import accountpolicy.UserRepository
import app.account.model.Policy
import app.account.model.Subscription
import app.account.model.UserDataModel.DataController.CompanyDataController
import app.content.Content
import app.flows.item.LoginRequirement
import app.flows.item.ObbeVioSignature
import app.editorial.EditorialRepository
import app.mapping.ObbeVioRepository
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.network.ContentRepository
import app.purchase.PurchaseCreditProduct
import app.query.FeedVisibilityFilter
import app.velvidex.TimeRepository
import app.workspace.WorkspaceModel
import app.workspace2.WorkspaceRepository
import app.auth.FirebaseAuthRepository
import auth2.AuthState
import auth2.AuthUserInfo
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import messaging.TokenFetcher
import network.models.AiMediaStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import verification.VerificationManager

/** The app's client and repositories against the backend stand-in, signed in through the Firebase Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class ObbeVioClientTest {
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val authRepository = FirebaseAuthRepository(FirebaseAuth.getInstance())
    /**
     * standInApi starts the server and points the client at its base URL.
     */
    private val api = standInApi(backend, firebaseAuth)
    private val trueLinks = ObbeVioRepository(api, authRepository, "ZendaRen")

    @After
    fun tearDown() {
        // Signs out this test's user and stops the server this test's backend started.
        firebaseAuth.signOut()
        backend.stop()
    }

    @Test
    fun seededCatalogueIsListed() = runBlocking {
        // No sign-in here: listing categories and true links does not require a user on the
        // backend.
        val categories = trueLinks.submitRequest(FeedVisibilityFilter(legacy = false, unsetFields = 0), forceRefresh = false)
        assertEquals(listOf("Home", "Vehicles"), (categories as HttpExchange.DataExchange).data.map { it.name })
        val homeLinks = trueLinks.fetchFrames("home")
        assertEquals(listOf("Rental check-in", "Site survey", "Home damage"), (homeLinks as HttpExchange.DataExchange).data.map { it.name })
    }

    @Test
    fun certificationIsCreatedAndReadBackBySignedInUser() = runBlocking {
        val certifications = ContentRepository(api, authRepository)
        val json = JsonObject(mapOf("address" to JsonPrimitive("Via Roma 1")))
        // No user is signed in, so no token is sent; the backend answers 401 and nothing is
        // created.
        val anonymous = certifications.sendRecording("tl-home-damage", null, "5ha", "report-1", "sig", "Kitchen", json)
        assertEquals(401, (anonymous as HttpExchange.MessageExchange).response.code)

        firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await()
        val created = certifications.sendRecording("tl-home-damage", null, "5ha", "report-1", "sig", "Kitchen", json)
        assertEquals(200, created.response.code)
        // Read right after creation, the certification is still pending. The backend marks it
        // completed only once more than a second has passed since its creation time.
        val read = certifications.uploadChunk("report-1", "tl-home-damage", null) as HttpExchange.DataExchange
        assertEquals(listOf("report-1", "5ha", "Kitchen", "pending"), read.data.run { listOf(reportId, sha256, title, status) })
    }

    @Test
    fun accountPoliciesAndMissingSubscriptionAreRead() = runBlocking {
        firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await()
        // The backend grants three policies for each workspace. The first, list and read on that
        // workspace's true links, comes back as a WorkspaceObbeVioPolicy.
        val policies = (PolicyRepository(api, authRepository).syncOnce() as HttpExchange.DataExchange).data.policies
        assertEquals(Policy.WorkspaceObbeVioPolicy("ws-lakeside", Policy.PolicyEffect.Allow, arrayListOf(Policy.PolicyAction.List, Policy.PolicyAction.Read)), policies.first())
        // The backend's 404 for a user without a subscription reads as NoSubscription.
        val subscription = SubscriptionRepository(api, authRepository).prune(clear = false) as HttpExchange.DataExchange
        assertEquals(Subscription.NoSubscription, subscription.data)
    }

    private suspend fun signIn(name: String) = firebaseAuth.signInWithEmailAndPassword("$name@example.com", "$name-secret").await()

    @Test
    fun userInfoIsReadAndUpdated() = runBlocking {
        val users = UserRepository(api, authRepository)
        // Before sign-in this call gets 401; after it, the same call returns the seeded user's
        // profile.
        assertEquals(401, (users.setOnline(force = true) as HttpExchange.MessageExchange).response.code)
        signIn("anna")
        assertEquals("Anna Rossi", (users.setOnline(force = true) as HttpExchange.DataExchange).data.fullName)
        // The locale sync pushes country and language.
        val updated = (users.login("GB", "en_gb") as HttpExchange.DataExchange).data
        assertEquals(listOf("GB", "en_gb"), listOf(updated.country, updated.language))
        val company = CompanyDataController("Rossi Srl", "Via Roma 1", "info@rossi.example", "+39 02 123", "IT123")
        // The backend stores the controller and echoes it back, so equality shows the company
        // fields survive both directions of the trip.
        assertEquals(company, (users.updateDataController(company) as HttpExchange.DataExchange).data)
    }

    @Test
    fun creditsComeFromAPromoCodeAndMoveByTransferButNotByAnUnpaidPurchase() = runBlocking {
        signIn("anna")
        val credits = CreditsRepository(api, authRepository)
        // The promo code gifts 5 credits, so 5 are available. Sending 3 leaves 5 - 3 = 2, and
        // sending 10 with only 2 left gets 402.
        assertEquals(5, (credits.fetchStream("WELCOME5") as HttpExchange.DataExchange).data.creditsAmount)
        assertEquals(5, (credits.flowFor(forceRefresh = false).first() as HttpExchange.DataExchange).data.available)
        assertEquals(2, (credits.submitRequest("BenC1arkYw3hJ6sF0tG5nV2xM8qb", 3) as HttpExchange.DataExchange).data.available)
        assertEquals(402, (credits.submitRequest("BenC1arkYw3hJ6sF0tG5nV2xM8qb", 10) as HttpExchange.MessageExchange).response.code)
        // The backend refuses every purchase with 402, so no credits are added.
        val purchase = credits.sendMessages(listOf(PurchaseCreditProduct("10credits", 1, "purchase-token")), null)
        assertEquals(402, (purchase as HttpExchange.MessageExchange).response.code)
    }

    @Test
    fun workspacesAreListedAndTheSelectionIsKept() = runBlocking {
        signIn("anna")
        val context = RuntimeEnvironment.getApplication()
        val workspaces = WorkspaceRepository(context, api, Json, authRepository)
        val list = (workspaces.updateStatus(force = true) as HttpExchange.DataExchange).data
        // The user's one seeded workspace comes first; the list also holds an entry with no token.
        assertEquals(listOf("ws-lakeside", null), list.map { it.token })
        assertEquals("claims@lakeside.example", ((workspaces.fetchData("ws-lakeside") as HttpExchange.DataExchange).data as WorkspaceModel.Custom).contactEmail)
        assertEquals(setOf("policy"), (workspaces.sendRequest("ws-lakeside") as HttpExchange.DataExchange).data.keys)
        // After the first entry is selected, a fresh repository on the same context reads the
        // selection back, so the selection outlives the instance that set it.
        workspaces.setListener(list[0])
        assertEquals(list[0], WorkspaceRepository(context, api, Json, authRepository).getState().value)
        // Anna is no member of Eastlab.
        assertEquals(404, (workspaces.fetchData("ws-eastlab") as HttpExchange.MessageExchange).response.code)
    }

    @Test
    fun personalNewsAreListedInOrder() = runBlocking {
        // News needs no sign-in. The backend sorts items by their sort field, ascending.
        val news = (EditorialRepository(api, Json, authRepository).provide(forceRefresh = false) as HttpExchange.DataExchange).data
        assertEquals(listOf(Content.Tile::class, Content.Banner::class), news.map { it::class })
        assertEquals(listOf("https://vendor.example/news/1", "https://vendor.example/guide"), news.map { it.url })
    }

    @Test
    fun reportOtpIsIssuedOnlyForTheUsersCertification() = runBlocking {
        signIn("anna")
        ContentRepository(api, authRepository).sendRecording("tl-home-damage", null, "5ha", "report-1", "sig", "Kitchen", JsonObject(emptyMap()))
        val otp = TimeRepository(api).fetchTime("report-1")
        // The backend issues a zero-padded six-digit code for a report the user owns or that is
        // not yet certified.
        assertTrue(otp.code.matches(Regex("\\d{6}")))
        signIn("carla")
        // For another user's report the backend answers 404. fetchTime throws this as an
        // HttpException instead of returning a result.
        assertEquals(404, runCatching { TimeRepository(api).fetchTime("report-1") }.exceptionOrNull().let { (it as HttpException).code() })
    }

    @Test
    fun messagingTokenIsRegisteredWhenTheUserIsLoggedIn() = runBlocking {
        signIn("anna")
        // The fetcher always gives fcm-token-1, the token that must end up registered.
        val verification = VerificationManager(object : TokenFetcher {
            override suspend fun fetchToken() = Outcome.Success<String?>("fcm-token-1")
        }, authRepository, api)
        // Without a device nickname the registration fails.
        assertTrue(verification.requestCode("fcm-token-0") is Outcome.Failure)
        verification.setDeviceNickname(null)
        // Registration is expected to follow this logged-in state without the test calling it, so
        // the test polls for it below.
        authRepository.signInWith(AuthState.LoggedIn(AuthUserInfo("AnnaR0ssiXq7pL2mN9rT4vB8kD1a", "anna@example.com", null, "Anna", "Rossi", true), emptyList()))
        // The backend's delete succeeds only for a token registered to this user. A success within
        // 5 seconds, polled every 50 ms, shows fcm-token-1 was added.
        withTimeout(5_000) { while (!api.removeFcmToken("fcm-token-1").isSuccessful) delay(50) }
    }

    @Test
    fun trueLinkIsReadIntoItsFlowModel() = runBlocking {
        val model = (trueLinks.getByToken("tl-home-damage", forceRefresh = true) as HttpExchange.DataExchange).data
        assertEquals(listOf("place"), model.flowTemplate.flow.form.acquisitionGroups.map { it.id })
        assertEquals(LoginRequirement.Mandatory, model.flowTemplate.configuration.login)
        // No signature settings: one default video signature.
        assertEquals(listOf(ObbeVioSignature.defaultVideo), model.flowTemplate.flow.settings.signatures)
    }

    @Test
    fun aiMediaIsUploadedAndItsAnalysisRead() = runBlocking {
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The backend answers with a session whose upload URL lies under its uploads path, which
        // needs no API key.
        val session = (trueLinks.createSession("tl-home-damage", photo.name, "place.address", mutableListOf("deepfake")) as HttpExchange.DataExchange).data
        assertEquals(photo.name, session.fileName)
        // A non-empty upload marks the media as analysed; an empty one would mark it as an error.
        assertEquals(200, trueLinks.uploadFile(session.uploadUrl, photo).response.code)
        assertEquals(AiMediaStatus.ANALYSED, (trueLinks.renameVideo("tl-home-damage", session.fileToken) as HttpExchange.DataExchange).data.status)
    }

    @Test
    fun unknownTrueLinkBecomesTheErrorResult() = runBlocking {
        // The message field of the backend's 404 body reaches the result as its message.
        val result = trueLinks.getByToken("no-such-link", forceRefresh = true) as HttpExchange.MessageExchange
        assertEquals(404, result.response.code)
        assertEquals("True link not found", result.message)
    }
}
