/*
 * Seeds a draft of the survey flow with one answer and builds `AcquisitionSummaryViewModel` for
 * the `details` group over a repository backed by the test backend. The test then polls
 * `summaryState` until a title arrives. It checks that each visible input of the group is paired
 * with the draft's answer for it, or with null where the draft has none.
 */
package app.acquisition.ui2

import acquisition.acquisitionJson
import androidx.test.core.app.ApplicationProvider
import app.acquisition.text.TextAcquisitionData
import app.auth.FirebaseAuthRepository
import app.drafts3.DraftStore
import app.mapping.ObbeVioRepository
import app.network3.UserAgentInterceptor
import app.storage2.ContextPathResolver
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import fenlelia.NoOpFlowHandler
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import network.ObbeVioClient
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The summary of a seeded group lists its visible inputs with what the draft holds for each. */
@RunWith(RobolectricTestRunner::class)
class AcquisitionSummaryViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun summaryPairsTheGroupsInputsWithTheDraftsAnswers() {
        // The key property is set before the client is built.
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
        // The client sends no user token, because `idToken` returns null.
        val api = ObbeVioClient.obbeVioApi(ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null }), baseUrl = backend.start())
        val clock = object : TimeSource2 {
            override fun now() = NTPDateTime(ZonedDateTime.now(), null)
        }
        // The key store is installed before the draft store is created.
        AndroidKeyStoreStandIn.install()
        val paths = ContextPathResolver(context)
        val draft = DraftStore(context, clock, paths, acquisitionJson, NoOpFlowHandler()).createDraft("tl-site-survey")
        draft.saveFormInput("details", "count", TextAcquisitionData("4"))
        val vm = AcquisitionSummaryViewModel("tl-site-survey", "details", draft, ObbeVioRepository(api, auth, "ZendaRen"), paths, draft.directoryResolver)
        // Each round first runs pending main-looper work, then checks whether the title has
        // arrived. It sleeps 50 ms only while the title is still missing.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (vm.summaryState.value.title != null) return@repeat
            Thread.sleep(50)
        }
        val state = vm.summaryState.value
        assertEquals("Details", state.title)
        // The hidden reference is left out, as in the group's steps.
        assertEquals(listOf("count" to TextAcquisitionData("4"), "contact" to null),
            state.acquisitionSummaryItems.map { it.formInput.id to it.data })
    }
}
