/*
 * Runs against ProfileStandIn's backend, Firebase Auth and API. The transfer test redeems a code,
 * drives CreditTransferViewModel with dispatched actions, and waits on the main looper after each
 * step. The view model's events and state flow are collected in its own scope throughout. The
 * support test calls SupportMessageSubmitter directly and checks that a blank message is rejected
 * with HTTP 400.
 */
package app.credits

import accountpolicy.CreditsRepository
import androidx.lifecycle.viewModelScope
import app.credits.transfer.CreditTransferState
import app.credits.transfer.CreditTransferViewModel
import app.credits.transfer.TransferAction
import app.credits.transfer.TransferOutcome
import app.mvi.StoreEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import valraTro.SupportMessageSubmitter

/** Credit transfers and support messages through their view models, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreditsJobsTest {
    private val standIn = ProfileStandIn()
    private val credits = CreditsRepository(standIn.api, standIn.authRepository)

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun creditsAreTransferredCappedAtTheBalance() {
        standIn.signIn("anna")
        // After redeeming this code the balance is 5, as the capped amount below shows.
        runBlocking { credits.fetchStream("WELCOME5") }
        val viewModel = CreditTransferViewModel(credits)
        val events = mutableListOf<StoreEvent>()
        // Events are collected from the start, so the single outcome event can be compared at the
        // end.
        viewModel.viewModelScope.launch { viewModel.events.collect { events += it } }
        // An empty collector keeps the state flow collected for the whole test, as the screen
        // would.
        viewModel.viewModelScope.launch { viewModel.stateFlow.collect {} }
        standIn.awaitMain { viewModel.state as? CreditTransferState.Data }
        viewModel.dispatchAction(TransferAction.UpdateDestinationId("BenC1arkYw3hJ6sF0tG5nV2xM8qb"))
        // Asks for 80 credits; the view model caps the amount at the balance, giving 5.
        viewModel.dispatchAction(TransferAction.UpdateCreditsToTransfer(80))
        // takeIf skips the state seen before the update lands, when the amount is still 0.
        val data = standIn.awaitMain { (viewModel.state as? CreditTransferState.Data)?.takeIf { it.creditsToTransfer > 0 } }
        // The seed's ids are Firebase-style (28 letters and digits), so the screen offers the transfer.
        assertEquals(listOf(5, true, true), listOf(data.creditsToTransfer, data.destinationIdIsValid, data.canTransferCredits))
        viewModel.dispatchAction(TransferAction.UpdateCreditsToTransfer(3))
        standIn.awaitMain { (viewModel.state as? CreditTransferState.Data)?.takeIf { it.creditsToTransfer == 3 } }
        viewModel.dispatchAction(TransferAction.StartTransfer)
        // The balance is read again after the transfer.
        standIn.awaitMain { (viewModel.state as? CreditTransferState.TransferCompleted)?.takeIf { it == CreditTransferState.TransferCompleted(2, 3) } }
        // Exactly one event, the transfer outcome.
        assertEquals(listOf<StoreEvent>(TransferOutcome.CreditsTransfered), events)
    }

    @Test
    fun supportMessageIsSentAndABlankOneRefused() = runBlocking {
        standIn.signIn("anna")
        val submitter = SupportMessageSubmitter(standIn.api)
        submitter.submit("The report of my kitchen is missing")
        // A blank message fails as a Retrofit HttpException, and its code is 400.
        assertEquals(400, runCatching { submitter.submit(" ") }.exceptionOrNull().let { (it as HttpException).code() })
    }
}
