package app.certification

import testing.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.auth.FirebaseAuthRepository
import app.mapping.ObbeVioRepository
import app.network.PriceRepository
import app.network3.UserAgentInterceptor
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import network.ObbeVioClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A flow's prices sheet: the backend's price list, narrowed to the kinds of certificate the flow's inputs make. */
@RunWith(RobolectricTestRunner::class)
class CertificationContentTest {
    private val backend = BackendStandIn()
    private val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
    private val api = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null })
        ObbeVioClient.obbeVioApi(client, baseUrl = backend.start())
    }

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun pricesOfTheFlowsKindsAreListed() {
        val viewModel = CyneVelViewModel(ObbeVioRepository(api, auth, "ZendaRen"), PriceRepository(api, auth))
        // The rental check-in asks for photos and files; the price list has photos, videos, signatures and location.
        compose.setContent { CertificationContent({}, "tl-rental-check", viewModel) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Up to 10 credits").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1 credit").assertExists()
        compose.onNodeWithText("Video").assertDoesNotExist()
        compose.onNodeWithText("Video signature").assertDoesNotExist()
        // The flow is read once: the list's redraw doesn't read it again and add its kinds twice.
        compose.waitForIdle()
        assertEquals(viewModel.enabledTypes.distinct(), viewModel.enabledTypes.toList())
    }
}
