/*
 * Builds WalletScreenViewModel from credit, subscription and billing repositories and supplies it,
 * with an AffiliationViewModel, through a view-model store owner. It then draws PurchaseScreen
 * with no-op callbacks except one counter. The test waits for the view state to hold the available
 * credits and for a "5" to be drawn. Clicking "Buy credits" must call the counting callback once.
 */
package app.credits.ui

import accountpolicy.CreditsRepository
import accountpolicy.SubscriptionRepository
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.affiliation.AffiliationCodeRepository
import app.affiliation.AffiliationSettingsStore
import app.affiliation.AffiliationViewModel
import app.billing2.CreditsBillingRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInScreenTest
import testing.viewModelOwner

/** The wallet against the backend stand-in: it shows the user's available credits and opens the credit packs. */
@RunWith(RobolectricTestRunner::class)
class WalletScreenTest : StandInScreenTest() {
    @Test
    fun showsTheBalanceAndOpensTheCreditPacks() {
        standIn.signIn("anna")
        val credits = CreditsRepository(standIn.api, standIn.authRepository)
        // The redeemed code gives the balance of 5 that the wallet must show.
        runBlocking { credits.fetchStream("WELCOME5") }
        val context = RuntimeEnvironment.getApplication()
        val settings = AffiliationSettingsStore(context)
        val viewModel = WalletScreenViewModel(credits, SubscriptionRepository(standIn.api, standIn.authRepository),
            CreditsBillingRepository(context, credits, standIn.authRepository, settings))
        val owner = viewModelOwner(viewModel, AffiliationViewModel(settings, credits, AffiliationCodeRepository(standIn.api)))
        // Counts calls of PurchaseScreen's third callback, the one that "Buy credits" must
        // trigger.
        var purchaseOpened = 0
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                PurchaseScreen({}, {}, { purchaseOpened++ }, {}, {}, {})
            }
        }
        compose.waitForIdle()
        // Waits until the view state has a non-null credit count before looking for it on screen.
        standIn.awaitMain { viewModel.viewState.value.availableCredits }
        // Matches any node whose text is "5", the balance after the redeemed code.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("5")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Buy credits").performClick()
        assertEquals(1, purchaseOpened)
    }
}
