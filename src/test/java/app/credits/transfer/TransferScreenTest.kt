/*
 * Shows ScreenContent as its route would, with "user-ben" as the recipient and
 * CreditTransferViewModel supplied through a view-model store owner. Once the validation message
 * appears, the route's id has been filled in and checked. The screen shows the id, the balance of
 * 5 and a disabled Transfer button.
 */
package app.credits.transfer

import accountpolicy.CreditsRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInScreenTest
import testing.viewModelOwner

/** The transfer screen as its route opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransferScreenTest : StandInScreenTest() {
    @Test
    fun theRoutesUserIdFillsTheRecipientAndAnInvalidOneBlocksTheTransfer() {
        standIn.signIn("anna")
        val credits = CreditsRepository(standIn.api, standIn.authRepository)
        // The redeemed code gives the 5 credits that the screen must show as available.
        runBlocking { credits.fetchStream("WELCOME5") }
        val owner = viewModelOwner(CreditTransferViewModel(credits))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ScreenContent("user-ben", {}) }
        }
        // The validation message only appears after the route's id has reached the view model and
        // been checked, so this wait covers both steps.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("This user ID is not valid").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("user-ben").assertExists()
        compose.onNodeWithText("5 credits available").assertExists()
        compose.onNodeWithText("Transfer").assertIsNotEnabled()
    }
}
