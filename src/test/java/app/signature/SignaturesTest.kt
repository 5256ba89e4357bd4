package app.signature

import testing.standInApi
import accountpolicy.PolicyRepository
import acquisition.acquisitionJson
import android.Manifest
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.acquisition.ui.LocationSettingsHost
import app.location.LocationCardViewModel
import app.navigation.NavigateUpReference
import app.navigation.ReportUrlNavigation
import com.google.android.gms.location.LocationServices
import location.LocationClientHolder
import testing.viewModelOwner
import testing.createComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.lifecycle.viewModelScope
import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.acquisition.ui.InputChangeHandler
import app.acquisition.ui.ObbeVioFormViewModel
import app.acquisition.ui.ObbeVioSettingsViewState
import app.acquisition.ui.SignatureTypeDispatcher
import app.auth.FirebaseAuthRepository
import app.camera.permission.FeaViewModel
import app.camera.permission.RecordingState
import app.camera.permission.SubmitNameAction
import app.drafts3.DraftStore
import app.flows.item.ObbeVioSignature
import app.mapping.ObbeVioRepository
import app.network.PriceRepository
import app.navigation.AddSignatureNavigation
import app.navigation.Destination
import app.navigation.NavigateToDraftAction
import app.navigation.NavigateToGroupAction
import app.navigation.NavigateUpActionAlt
import app.navigation.Route
import app.navigation.SecondaryFormNavigation
import app.navigation.ThirdFormNavigation
import app.otp2.OtpViewModel
import app.otp2.render
import app.signature.ui.showChallengeSheet
import app.signature.ui.showSignatureTypes
import app.storage2.ContextPathResolver
import app.velvidex.SmsTemplates
import app.velvidex.TimeRepository
import app.workspace2.WorkspaceRepository
import backend.BackendStandIn
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.firebase.auth.FirebaseAuth
import fenlelia.LoggerDelegate
import fenlelia.NoOpFlowHandler
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import logging.Logger2
import ntp.NtpTimeProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.NoAnalytics

/** The certification settings and the two ways to sign them (SMS code, video), on the seeded car accident flow. */
@RunWith(RobolectricTestRunner::class)
class SignaturesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn()
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val auth = FirebaseAuthRepository(firebaseAuth)
    private val api = standInApi(backend, firebaseAuth)
    private val trueLinks = ObbeVioRepository(api, auth, "ZendaRen")
    private val draft = run {
        AndroidKeyStoreStandIn.install()
        runBlocking { firebaseAuth.signInWithEmailAndPassword("anna@example.com", "anna-secret").await() }
        DraftStore(context, NtpTimeProvider(context, Logger2), ContextPathResolver(context), acquisitionJson, NoOpFlowHandler())
            .createDraft("tl-car-accident")
    }

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        firebaseAuth.signOut()
        backend.stop()
    }

    /**
     * Idles the main looper up to 500 times with 10 ms sleeps, about 5 seconds, and returns the
     * first non-null value.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds an SMS signature with a fixed phone number and fixed names; only the code varies.
     */
    private fun otpSignature(code: String) = ElectronicSignatureAcquisitionData.OtpSignature("+390612345678", code, "Anna", "Rossi")

    /**
     * Each call builds a new view model over the shared draft, so state from other view models
     * reaches it only through the draft.
     */
    private fun formViewModel(): ObbeVioFormViewModel {
        val analytics = NoAnalytics
        return ObbeVioFormViewModel("tl-car-accident", draft, draft.pathsResolver, draft.directoryResolver, analytics,
            NoOpFlowHandler(), PolicyRepository(api, auth), WorkspaceRepository(context, api, Json, auth), trueLinks)
    }

    @Test
    fun settingsAskForTheTitleAndTheSignaturesTheFlowRequires() {
        val viewModel = formViewModel()
        // formState is collected in the view model's own scope, so its value keeps updating while
        // the test polls it.
        viewModel.viewModelScope.launch { viewModel.formState.collect {} }
        // Waits for the first form state that passes check and returns it.
        fun state(check: (ObbeVioSettingsViewState) -> Boolean) = await { viewModel.formState.value?.takeIf(check) }

        val empty = state { true }
        assertFalse(empty.titleEnabled)
        assertFalse(empty.signatureEnabled)
        // The flow asks for an SMS signature and then a video signature, in that order.
        assertEquals(listOf(ObbeVioSignature.OTPSignature::class, ObbeVioSignature.VideoSignature::class), empty.pendingSignatures.map { it::class })

        InputChangeHandler(viewModel)("Bumper")
        val titled = state { it.title == "Bumper" }
        assertTrue(titled.titleEnabled)
        // A title alone enables the title but does not make the settings valid.
        assertFalse(titled.isValid)

        // One signature is the least the flow takes; once an SMS signature is in, neither type may be added.
        draft.saveFormInput("ts:settings", "ts:electronic-signature-0", otpSignature("123456"))
        // The saved signature reaches the view model through the draft, not through a call on the
        // view model.
        val signed = state { it.signatures.isNotEmpty() }
        assertTrue(signed.isValid)
        assertEquals(emptyList<ObbeVioSignature>(), signed.pendingSignatures)
        // The title is persisted to the draft's SharedPreferences under "title", asynchronously,
        // hence the await.
        assertEquals("Bumper", await { draft.getSharedPreferences().getString("title", null) })
    }

    @Test
    fun settingsScreenContinuesToTheReportOnlyWithTitleAndSignature() {
        val root = Destination.CertificationDestination
        val id = "tl-car-accident"
        // The owner supplies every view model that LocationSettingsHost looks up, so the screen
        // gets these instances and not new ones.
        val owner = viewModelOwner(formViewModel(), LocationCardViewModel(LocationClientHolder(LocationServices.getFusedLocationProviderClient(context))),
            LoggerDelegate(NoOpFlowHandler()))
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "settings") {
                composable("settings") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                        LocationSettingsHost(NoOpFlowHandler(), NavigateUpReference(nav), ReportUrlNavigation(nav, root, id, null),
                            AddSignatureNavigation(nav, root, id, null), SecondaryFormNavigation(nav, root, id, null), ThirdFormNavigation(nav, root, id, null))
                    }
                }
                // An empty destination at the report route lets the test check where Continue
                // leads.
                composable(Route.ObbeVioReport.toUrl(root)) {}
            }
        }
        // Waits up to 10 seconds for any node with exactly this text.
        fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        waitFor("Add a title to continue.")
        compose.onNodeWithText("Continue").assertIsNotEnabled()
        // The first text field is the title.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Bumper")
        waitFor("Add a signature to continue.")
        compose.onNodeWithText("Continue").assertIsNotEnabled()

        // The signature is written straight into the draft on the idle thread, skipping the
        // signing screens.
        compose.runOnIdle { draft.saveFormInput("ts:settings", "ts:electronic-signature-0", otpSignature("123456")) }
        waitFor("Anna Rossi")
        compose.onNodeWithText("Continue").assertIsEnabled().performClick()
        compose.runOnIdle { assertEquals(Route.ObbeVioReport.toUrl(root), nav.currentDestination?.route) }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Test
    fun videoChallengeWaitsForTheCameraPermission() {
        val viewModel = FeaViewModel(draft, TimeRepository(api), NtpTimeProvider(context, Logger2), SmsTemplates(), PriceRepository(api, auth))
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        var granted = false
        var requests = 0
        // A hand-made permission state: granted controls the answer, and requests counts each
        // permission request.
        val permissions = object : MultiplePermissionsState {
            override val permissions = emptyList<PermissionState>()
            override val revokedPermissions = emptyList<PermissionState>()
            override val allPermissionsGranted get() = granted
            override val shouldShowRationale = false
            override fun launchMultiplePermissionRequest() { requests++ }
        }
        val first = mutableStateOf("")
        val last = mutableStateOf("")
        val signatureSettings = ObbeVioSignature.defaultVideo
        val submit = SubmitNameAction(permissions, viewModel, context, signatureSettings, first, last)

        // Without permission, submitting stores the names, asks for permission exactly once and
        // stays on Introduction.
        submit("Anna", "Rossi")
        assertEquals(1, requests)
        assertEquals("Anna" to "Rossi", first.value to last.value)
        assertEquals(RecordingState.Introduction, viewModel.state.value)

        granted = true
        submit("Anna", "Rossi")
        // Once permission is granted, the same submission moves the state to Recording, with a
        // six-digit code and a prompt that contains the full name and that code.
        val recording = await { viewModel.state.value as? RecordingState.Recording }
        assertTrue(recording.otp.matches(Regex("\\d{6}")))
        assertTrue(recording.prompt.contains("Anna Rossi") && recording.prompt.contains(recording.otp))
        assertEquals(1, await { viewModel.uiState.value.feaCreditsCost })
    }

    @Test
    fun eachSignatureTypeOpensItsOwnRoute() {
        val root = Destination.CertificationDestination
        val otpRoute = Route.ObbeVioSettingsOtpSignature.toUrl(root)
        val videoRoute = Route.ObbeVioSettingsVideoSignature.toUrl(root)
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "picker") {
                composable("picker") {
                    // Both signature types are listed, and each click has to navigate to the route
                    // of its own type.
                    showSignatureTypes(listOf(ObbeVioSignature.OTPSignature(null), ObbeVioSignature.defaultVideo),
                        NavigateToGroupAction(nav, root, "tl-car-accident", null), NavigateToDraftAction(nav, root, "tl-car-accident", null)) { nav.navigateUp() }
                }
                composable(otpRoute) {}
                composable(videoRoute) {}
                composable(Route.ObbeVioSettingsAddSignature.toUrl(root)) {}
            }
        }
        compose.onNodeWithText("SMS code signature").performClick()
        compose.runOnIdle { assertEquals(otpRoute, nav.currentDestination?.route) }
        // Pops back to the picker so the second click starts from it.
        compose.runOnIdle { nav.popBackStack() }
        compose.onNodeWithText("Video signature").performClick()
        compose.runOnIdle { assertEquals(videoRoute, nav.currentDestination?.route) }

        // From the settings, a flow that allows one type goes straight to it; otherwise to the picker.
        val add = SignatureTypeDispatcher(SecondaryFormNavigation(nav, root, "tl-car-accident", null),
            ThirdFormNavigation(nav, root, "tl-car-accident", null), AddSignatureNavigation(nav, root, "tl-car-accident", null))
        // A single allowed type goes straight to its route; two types go to the add-signature
        // picker instead.
        compose.runOnIdle { add(listOf(ObbeVioSignature.OTPSignature(null))) }
        compose.runOnIdle { assertEquals(otpRoute, nav.currentDestination?.route) }
        compose.runOnIdle { add(listOf(ObbeVioSignature.OTPSignature(null), ObbeVioSignature.defaultVideo)) }
        compose.runOnIdle { assertEquals(Route.ObbeVioSettingsAddSignature.toUrl(root), nav.currentDestination?.route) }
    }

    @Test
    fun theSmsScreenSendsTheCodeAndOnlyTheRightOneSigns() {
        val viewModel = OtpViewModel(trueLinks, NoOpFlowHandler(), "tl-car-accident", draft)
        var validated = 0
        // validated counts how many times the screen reports a successful check.
        compose.setContent { render(viewModel, NavigateUpActionAlt(rememberNavController())) { validated++ } }
        fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        waitFor("First name")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Anna")
        fields[1].performTextInput("Rossi")
        // The phone number is typed without a prefix; it is expected back with +1 in the SMS line
        // and in the saved signature.
        fields[2].performTextInput("2015550123")
        val out = System.out
        val sent = ByteArrayOutputStream()
        System.setOut(PrintStream(sent, true))
        try {
            compose.onNodeWithText("Continue").performClick()
            waitFor("Enter the code")
        } finally {
            System.setOut(out)
        }
        // MULTILINE makes $ match at line ends, and the greedy .* makes the group capture the last
        // six digits on the SMS line.
        val code = Regex("SMS to \\+12015550123 .*(\\d{6})$", RegexOption.MULTILINE).find(sent.toString())!!.groupValues[1]
        // Any six-digit code other than the real one serves as the wrong code.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(if (code == "000000") "111111" else "000000")
        compose.onNodeWithText("Continue").performClick()
        waitFor("Wrong code")
        assertEquals(0, validated)
        // The field is cleared first, so the real code is not appended to the wrong one.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(code)
        compose.onNodeWithText("Continue").performClick()
        await { validated.takeIf { it == 1 } }
        // The draft's settings must then hold exactly one value: the signature with the number
        // prefixed.
        assertEquals(ElectronicSignatureAcquisitionData.OtpSignature("+12015550123", code, "Anna", "Rossi"), draft.settingsFlow.value.values.single())
    }

    @Test
    fun videoSignatureAsksTheNamesThenShowsTheChallengeToRead() {
        // Granting camera and microphone lets the sheet continue past its permission step.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val form = formViewModel()
        val fea = FeaViewModel(draft, TimeRepository(api), NtpTimeProvider(context, Logger2), SmsTemplates(), PriceRepository(api, auth))
        compose.setContent {
            // Both view models are provided through the owner, so the sheet's lookups return these
            // same instances.
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(form, fea)) { showChallengeSheet(form, {}, {}) }
        }
        // Substring matching is needed because the challenge text is longer than the phrase waited
        // for.
        fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        waitFor("First name")
        compose.onNodeWithText("Continue").assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Anna")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Rossi")
        compose.onNodeWithText("Continue").assertIsEnabled().performClick()
        waitFor("read this aloud")
        // The prompt shown on screen must equal, in full, the prompt in the view model's Recording
        // state.
        compose.onNodeWithText((fea.state.value as RecordingState.Recording).prompt).assertExists()
    }
}
