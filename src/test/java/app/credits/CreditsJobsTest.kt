package app.credits

import accountpolicy.CreditsRepository
import androidx.lifecycle.viewModelScope
import app.credits.transfer.CreditTransferState
import app.credits.transfer.CreditTransferViewModel
import app.credits.transfer.TransferAction
import app.credits.transfer.TransferOutcome
import app.download.InteractionSettings
import app.mvi.StoreEvent
import app.promo.RedeemPromoCodeViewModel
import app.promo.RedeemStatus
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import valraTro.SupportMessageSubmitter

/** Promo codes, credit transfers and support messages through their view models, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreditsJobsTest {
    private val standIn = ProfileStandIn()
    private val credits = CreditsRepository(standIn.api, standIn.authRepository)

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun promoCodeIsRedeemedOnceAndAnUnknownOneIsRefused() {
        standIn.signIn("anna")
        val viewModel = RedeemPromoCodeViewModel(credits, InteractionSettings(RuntimeEnvironment.getApplication(), standIn.authRepository))
        viewModel.redeemPromoCode("WELCOME5")
        assertEquals(RedeemStatus.Success("WELCOME5", 5), standIn.awaitMain { viewModel.redeemStatus.value.takeIf { it !is RedeemStatus.Loading && it != RedeemStatus.Idle } })
        assertTrue(viewModel.userRepository.hasRedeemedPromoCode)
        for (code in listOf("NOSUCHCODE", "WELCOME5")) {
            viewModel.redeemPromoCode(code)
            standIn.awaitMain { viewModel.redeemStatus.value as? RedeemStatus.Error }
        }
    }

    @Test
    fun creditsAreTransferredCappedAtTheBalance() {
        standIn.signIn("anna")
        runBlocking { credits.fetchStream("WELCOME5") }
        val viewModel = CreditTransferViewModel(credits)
        val events = mutableListOf<StoreEvent>()
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it } }
        viewModel.viewModelScope.launch { viewModel.stateFlow.collect {} }
        standIn.awaitMain { viewModel.state as? CreditTransferState.Data }
        viewModel.dispatchAction(TransferAction.UpdateDestinationId("user-ben"))
        viewModel.dispatchAction(TransferAction.UpdateCreditsToTransfer(80))
        val data = standIn.awaitMain { (viewModel.state as? CreditTransferState.Data)?.takeIf { it.creditsToTransfer > 0 } }
        // The seed's ids are no Firebase ids, so the screen would not offer the transfer.
        assertEquals(listOf(5, false, false), listOf(data.creditsToTransfer, data.destinationIdIsValid, data.canTransferCredits))
        viewModel.dispatchAction(TransferAction.UpdateCreditsToTransfer(3))
        standIn.awaitMain { (viewModel.state as? CreditTransferState.Data)?.takeIf { it.creditsToTransfer == 3 } }
        viewModel.dispatchAction(TransferAction.StartTransfer)
        // The balance is read again after the transfer.
        standIn.awaitMain { (viewModel.state as? CreditTransferState.TransferCompleted)?.takeIf { it == CreditTransferState.TransferCompleted(2, 3) } }
        assertEquals(listOf<StoreEvent>(TransferOutcome.CreditsTransfered), events)
    }

    @Test
    fun supportMessageIsSentAndABlankOneRefused() = runBlocking {
        standIn.signIn("anna")
        val submitter = SupportMessageSubmitter(standIn.api)
        submitter.submit("The report of my kitchen is missing")
        assertEquals(400, runCatching { submitter.submit(" ") }.exceptionOrNull().let { (it as HttpException).code() })
    }
}
