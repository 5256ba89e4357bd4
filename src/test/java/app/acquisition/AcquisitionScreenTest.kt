/*
 * Builds a draft of one seeded flow, saves answers into it directly, and renders two screens
 * against the same test backend. The first is the acquisition host screen, where tapping a group
 * either joins it or opens its summary. The second is the group summary screen, fed by
 * `AcquisitionSummaryViewModel`. The draft and the `FenleLia` log are shared by these screens, so
 * the test can write answers and read logged steps while a screen is showing. The last test makes
 * a second draft with a file written to disk and checks the size shown for it.
 */
package app.acquisition

import acquisition.ViewModelScreen
import app.storage2.resolvePath
import app.files3.FileAcquisitionData
import app.files2.FileData
import acquisition.AnalysisState
import acquisition.acquisitionJson
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsNotEnabled
import testing.createComposeRule
import testing.viewModelOwner
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import app.acquisition.text.TextAcquisitionData
import app.acquisition.ui2.AcquisitionSummaryViewModel
import app.address.acquisition.AddressAcquisitionData
import app.auth.FirebaseAuthRepository
import app.drafts3.DraftStore
import app.mapping.ObbeVioRepository
import app.network3.UserAgentInterceptor
import app.storage2.ContextPathResolver
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import fenlelia.FenleLia
import fenlelia.FlowAction
import fenlelia.LoggerDelegate
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import kotlinx.serialization.json.Json
import network.ObbeVioClient
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The seeded site survey's requirement groups (an open group is joined, a finished one shows its summary) and a group's summary. */
@RunWith(RobolectricTestRunner::class)
class AcquisitionScreenTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val backend = BackendStandIn()

    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() {
        backend.stop()
    }

    private val auth = FirebaseAuthRepository(FirebaseAuth.getInstance())
    /**
     * The API key property is set in the same initializer, just before the client is built. The
     * requests carry no user token, because `idToken` returns null.
     */
    private val repository = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        ObbeVioRepository(ObbeVioClient.obbeVioApi(ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"),
            idToken = { null }), baseUrl = backend.start()), auth, "ZendaRen")
    }
    /**
     * Every timestamp is the current time, with no second value.
     */
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }
    private val log = FenleLia(context, clock, Json).also { it.start("tl-site-survey") }
    private val paths = ContextPathResolver(context)
    /**
     * The key store is installed before the draft store is created. The draft starts with a count
     * of "4" in the `details` group, which the summary test expects to see.
     */
    private val draft = run {
        AndroidKeyStoreStandIn.install()
        DraftStore(context, clock, paths, acquisitionJson, log).createDraft("tl-site-survey")
            .also { it.saveFormInput("details", "count", TextAcquisitionData("4")) }
    }

    @Test
    fun openGroupIsJoinedAndAFinishedOneShowsItsSummary() {
        // The owner supplies both the acquisition view model and a `LoggerDelegate` over the same
        // log, so taps on the screen are recorded there.
        val owner = viewModelOwner(AcquisitionViewModel("tl-site-survey", draft, repository), LoggerDelegate(log))
        val opened = mutableListOf<String>()
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                AcquisitionScreen.hostScreen(navigateUp = {}, join = { opened += "join $it" },
                    summary = { opened += "summary $it" }, obbeVio = { opened += "settings" })
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Where").fetchSemanticsNodes().isNotEmpty() }
        // Continue stays disabled while the group is still unanswered.
        compose.onNodeWithText("Continue").assertIsNotEnabled()
        // The first tap on the unanswered group calls `join`.
        compose.onNodeWithText("Where").performClick()
        // Writing the address straight into the draft completes the group. The screen picks up the
        // change and shows its progress as "1/1".
        draft.saveFormInput("place", "address", AddressAcquisitionData.EMPTY.copy(address = "Via Roma 1"))
        compose.waitUntil(10_000) { compose.onAllNodesWithText("1/1").fetchSemanticsNodes().isNotEmpty() }
        // Once the group is finished, the same tap calls `summary` instead.
        compose.onNodeWithText("Where").performClick()
        assertEquals(listOf("join place", "summary place"), opened)
        // The first step in the log is starting that group, which the first tap recorded.
        assertEquals(FlowAction.StartGroup("place"), (log.getSteps() as app.net.result.Outcome.Success).data.first().event)
    }

    @Test
    fun groupSummaryShowsTheAnswersAndEditReopensTheGroup() {
        // The summary covers the `details` group of the same draft that holds the seeded count.
        val owner = viewModelOwner(AcquisitionSummaryViewModel("tl-site-survey", "details", draft, repository, paths, draft.directoryResolver))
        var edits = 0
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                ViewModelScreen(onNavigateUp = {}, onNavigateToGroup = { edits++ })
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Rooms surveyed").fetchSemanticsNodes().isNotEmpty() }
        // "4" is the answer seeded into the draft; the contact input is listed even though it has
        // no answer.
        compose.onNodeWithText("4").assertExists()
        compose.onNodeWithText("Contact email").assertExists()
        // The hidden input is left out of the summary.
        compose.onNodeWithText("Reference").assertDoesNotExist()
        // Edit calls `onNavigateToGroup` exactly once.
        compose.onNodeWithContentDescription("Edit").performClick()
        assertEquals(1, edits)
    }

    @Test
    fun groupSummaryShowsEachFileWithItsSize() {
        // A separate draft for another flow, so the survey draft's answers do not mix with these.
        val rental = DraftStore(context, clock, paths, acquisitionJson, log).createDraft("tl-rental-check")
        val lease = FileData("lease.txt", FileData.RootDirectory.Files, "00", null)
        // The parent folder may not exist yet, so it is created first. The text has 15 one-byte
        // characters, so the file is 15 bytes long, which the summary shows as "15 B".
        paths.resolvePath(lease).toFile().apply { parentFile?.mkdirs(); writeText("lease of flat 4") }
        // The file is stored with `NoAnalysis`, so only its name and size are there to show.
        rental.saveFormInput("evidence", "files", FileAcquisitionData(listOf(lease to AnalysisState.NoAnalysis)))
        val owner = viewModelOwner(AcquisitionSummaryViewModel("tl-rental-check", "evidence", rental, repository, paths, rental.directoryResolver))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ViewModelScreen(onNavigateUp = {}, onNavigateToGroup = {}) }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("15 B", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
