package acquisition

import app.storage2.ContextPathResolver
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.acquisition.text.FormFieldValidator
import app.acquisition.text.TextAcquisitionData
import app.acquisition.text.ValidationResult
import app.drafts3.DraftStore
import app.flows.item.FormItem
import app.mapping.ObbeVioRepository
import app.network3.UserAgentInterceptor
import app.workspace2.WorkspaceRepository
import app.auth.FirebaseAuthRepository
import com.google.firebase.auth.FirebaseAuth
import backend.BackendStandIn
import fenlelia.NoOpFlowHandler
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import network.ObbeVioClient
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A group of the seeded site survey acquired through AcquisitionsFlowViewModel over the backend stand-in and a draft. */
@RunWith(RobolectricTestRunner::class)
class AcquisitionsFlowViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val backend = BackendStandIn()
    private val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
    private val api = run {
        // The API key property is set inside the same initializer, before the client is built.
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        // backend.start() supplies the base URL, so the server is running from the moment the test
        // instance is constructed.
        ObbeVioClient.obbeVioApi(ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null }), baseUrl = backend.start())
    }
    private val paths = ContextPathResolver(context)
    /**
     * Each call to now() reports the device's current zoned time, with null as NTPDateTime's
     * second argument.
     */
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Set by viewModel(), so tests can call it only after building the view model.
     */
    private lateinit var draft: app.draft.DraftRepository

    private fun viewModel(): AcquisitionsFlowViewModel {
        AndroidKeyStoreStandIn.install()
        draft = DraftStore(context, clock, paths, acquisitionJson, NoOpFlowHandler()).createDraft("tl-site-survey")
        // The view model gets the same draft the test writes through, which lets a saveFormInput
        // call show up in its state.
        val vm = AcquisitionsFlowViewModel("tl-site-survey", "details", draft, WorkspaceRepository(context, api, Json, auth),
            clock, paths, draft.directoryResolver, ObbeVioRepository(api, auth, "ZendaRen"))
        // Keeps a collector on stateFlow in the view model's own scope, so the flow has a
        // subscriber while the tests read vm.state.
        vm.viewModelScope.launch { vm.stateFlow.collect {} }
        return vm
    }

    private fun awaitState(vm: AcquisitionsFlowViewModel, done: (AcquisitionsFlowViewState) -> Boolean): AcquisitionsFlowViewState {
        // Up to 100 rounds of 50 ms each, about five seconds, before failing with the last state
        // seen.
        repeat(100) {
            // Draining the main looper runs the main-thread work queued since the previous round
            // before the state is checked.
            ShadowLooper.idleMainLooper()
            if (done(vm.state)) return vm.state
            Thread.sleep(50)
        }
        throw AssertionError("state not reached: ${vm.state}")
    }

    @Test
    fun groupStepsLeaveTheHiddenInputOutAndShowWhatIsStored() {
        val vm = viewModel()
        val state = awaitState(vm) { it.inputs != null }
        // The hidden reference is no step; the others follow the group's order.
        assertEquals(listOf("count", "contact"), state.inputs!!.map { it.id })
        // The first visible input is current, and because nothing has been entered a required
        // input is still missing.
        assertEquals("count", state.currentInput!!.id)
        assertTrue(state.isRequiredInputMissing)
        assertEquals(false, state.singleGroupFlow)

        // Written directly to the draft, not through the view model.
        draft.saveFormInput("details", "count", TextAcquisitionData("3"))
        val stored = awaitState(vm) { it.groupData.isNotEmpty() }
        // Only count has an entry; contact stays absent from groupData.
        assertEquals(mapOf("count" to TextAcquisitionData("3")), stored.groupData)
    }

    @Test
    fun requiredNumberLeftEmptyIsRefusedWithItsMessage() {
        val input = awaitState(viewModel()) { it.inputs != null }.currentInput as FormItem.ValidatedItem
        // The current input must be a ValidatedItem, or the cast above throws.
        val validator = FormFieldValidator(false, input, context, "")
        assertFalse(validator.validate())
        // Empty text fails with the whole-number message.
        assertEquals(ValidationResult.Failure("Enter a whole number"), validator.errorState.value)
        // "0" is refused as well, while "3" passes and clears the error to Success.
        validator.text = "0"
        assertFalse(validator.validate())
        validator.text = "3"
        assertTrue(validator.validate())
        assertEquals(ValidationResult.Success, validator.errorState.value)
    }
}
