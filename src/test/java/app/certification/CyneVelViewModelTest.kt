package app.certification

import androidx.compose.runtime.snapshots.Snapshot
import app.mapping.ObbeVioRepository
import app.network.PriceRepository
import app.network3.UserAgentInterceptor
import app.auth.FirebaseAuthRepository
import com.google.firebase.auth.FirebaseAuth
import backend.BackendStandIn
import certification.model.CertificationPriceModel
import certification.model.CertificationType
import network.ObbeVioClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A flow's prices: the backend's price list, narrowed to the kinds of certificate the flow contains. */
@RunWith(RobolectricTestRunner::class)
class CyneVelViewModelTest {
    private val backend = BackendStandIn()
    private val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
    private val api = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null })
        ObbeVioClient.obbeVioApi(client, baseUrl = backend.start())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun pricesOfTheFlowsKindsAreListed() {
        val viewModel = CyneVelViewModel(ObbeVioRepository(api, auth, "ZendaRen"), PriceRepository(api, auth))
        viewModel.enabledTypes.addAll(listOf(CertificationType.Video, CertificationType.Photo))
        // As the screen's composition does after its changes.
        Snapshot.sendApplyNotifications()
        // The view model works on the main looper; the prices arrive from the backend meanwhile.
        repeat(200) { if (viewModel.iconPairs.value.isEmpty()) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
        val prices = viewModel.iconPairs.value.map { it.first }
        assertEquals(
            listOf(
                CertificationPriceModel(CertificationType.Photo, 1, 10, 1),
                // A maximum of 0 credits means no maximum.
                CertificationPriceModel(CertificationType.Video, 2, null, 60),
            ),
            prices,
        )
    }
}
