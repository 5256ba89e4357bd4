package app.credits.transfer

import accountpolicy.CreditsRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.credits.ProfileStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule
import testing.viewModelOwner

/** The transfer screen as its route opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransferScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val standIn = ProfileStandIn()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun theRoutesUserIdFillsTheRecipientAndAnInvalidOneBlocksTheTransfer() {
        standIn.signIn("anna")
        val credits = CreditsRepository(standIn.api, standIn.authRepository)
        runBlocking { credits.fetchStream("WELCOME5") }
        val owner = viewModelOwner(CreditTransferViewModel(credits))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ScreenContent("user-ben", {}) }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("This user ID is not valid").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("user-ben").assertExists()
        compose.onNodeWithText("5 credits available").assertExists()
        compose.onNodeWithText("Transfer").assertIsNotEnabled()
    }
}
