package network

import accountpolicy.PolicyRepository
import accountpolicy.SubscriptionRepository
import app.account.model.Policy
import app.account.model.Subscription
import app.mapping.ObbeVioRepository
import app.net.result.HttpExchange
import app.network.ContentRepository
import app.network3.UserAgentInterceptor
import app.query.FeedVisibilityFilter
import auth2.AuthRepository
import auth2.AuthState
import auth2.AuthUserInfo
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's client and repositories against the backend stand-in, signed in through the Firebase Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class ObbeVioClientTest {
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val authRepository = object : AuthRepository {
        override val currentState: AuthState = AuthState.Unauthenticated
        override val state = MutableStateFlow<AuthState?>(null)
        override val userInfo = MutableStateFlow<AuthUserInfo?>(null)
        override suspend fun fetchState() = Unit
    }
    private val api = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = {
            firebaseAuth.currentUser?.getIdToken(false)?.await()?.token
        })
        ObbeVioClient.obbeVioApi(client, baseUrl = backend.start())
    }
    private val trueLinks = ObbeVioRepository(api, authRepository, "ZendaRen")

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
    }

    @Test
    fun seededCatalogueIsListed() = runBlocking {
        val categories = trueLinks.submitRequest(FeedVisibilityFilter(legacy = false, unsetFields = 0), forceRefresh = false)
        assertEquals(listOf("Home", "Vehicles"), (categories as HttpExchange.DataExchange).data.map { it.name })
        val homeLinks = trueLinks.fetchFrames("home")
        assertEquals(listOf("Rental check-in", "Site survey", "Home damage"), (homeLinks as HttpExchange.DataExchange).data.map { it.name })
    }

    @Test
    fun certificationIsCreatedAndReadBackBySignedInUser() = runBlocking {
        val certifications = ContentRepository(api, authRepository)
        val json = JsonObject(mapOf("address" to JsonPrimitive("Via Roma 1")))
        val anonymous = certifications.sendRecording("tl-home-damage", null, "5ha", "report-1", "sig", "Kitchen", json)
        assertEquals(401, (anonymous as HttpExchange.MessageExchange).response.code)

        firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await()
        val created = certifications.sendRecording("tl-home-damage", null, "5ha", "report-1", "sig", "Kitchen", json)
        assertEquals(200, created.response.code)
        val read = certifications.uploadChunk("report-1", "tl-home-damage", null) as HttpExchange.DataExchange
        assertEquals(listOf("report-1", "5ha", "Kitchen", "Completed"), read.data.run { listOf(reportId, sha256, title, status) })
    }

    @Test
    fun accountPoliciesAndMissingSubscriptionAreRead() = runBlocking {
        firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await()
        val policies = (PolicyRepository(api, authRepository).syncOnce() as HttpExchange.DataExchange).data.policies
        assertEquals(Policy.WorkspaceObbeVioPolicy("ws-lakeside", Policy.PolicyEffect.Allow, arrayListOf(Policy.PolicyAction.List, Policy.PolicyAction.Read)), policies.first())
        // The backend's 404 for a user without a subscription reads as NoSubscription.
        val subscription = SubscriptionRepository(api, authRepository).prune(clear = false) as HttpExchange.DataExchange
        assertEquals(Subscription.NoSubscription, subscription.data)
    }

    @Test
    fun unknownTrueLinkBecomesTheErrorResult() = runBlocking {
        val result = trueLinks.setEnabled("no-such-link", enabled = true) as HttpExchange.MessageExchange
        assertEquals(404, result.response.code)
        assertEquals("True link not found", result.message)
    }
}
