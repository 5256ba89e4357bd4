/*
 * Builds ObbeVioListViewModel on a repository whose API client talks to the backend that
 * BackendStandIn serves. It keeps the state flow collected and waits for the presets to replace
 * the empty list.
 */
package app.obbeVio

import androidx.lifecycle.viewModelScope
import app.mapping.ObbeVioRepository
import app.network3.UserAgentInterceptor
import app.auth.FirebaseAuthRepository
import com.google.firebase.auth.FirebaseAuth
import backend.BackendStandIn
import kotlinx.coroutines.launch
import network.ObbeVioClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.NoAnalytics

/** The presets sheet lists the flows of the legacy categories. */
@RunWith(RobolectricTestRunner::class)
class ObbeVioListViewModelTest {
    private val backend = BackendStandIn()
    private val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
    private val api = run {
        // The key is set inside the same initializer, before the client below is built.
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        ObbeVioClient.obbeVioApi(ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null }), baseUrl = backend.start())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun presetsAreTheFlowsOfTheLegacyCategories() {
        val analytics = NoAnalytics
        val viewModel = ObbeVioListViewModel(ObbeVioRepository(api, auth, "ZendaRen"), analytics)
        // As the sheet does: the state is read while it is collected.
        viewModel.viewModelScope.launch { viewModel.stateFlow.collect {} }
        // Up to 200 rounds of 50 ms, about 10 s, while the state is still the empty list; each
        // round sleeps and then drains the main looper. Running out of rounds is not reported
        // here: the assertion below fails instead.
        repeat(200) { if (viewModel.state == PresetState.Data(emptyList())) Thread.sleep(50).also { ShadowLooper.idleMainLooper() } }
        assertEquals(listOf("Site survey"), (viewModel.state as PresetState.Data).presets.map { it.name })
    }
}
