/*
 * Turns user actions into writes on three private flows and a remote transfer request, then
 * derives screen state from them. Actions set the destination and amount flows, or start and
 * cancel a single transfer job. observeState combines the account feed with those flows and the
 * loading flag, so every write emits a new state. Clamping the amount and starting a transfer both
 * read the current state, so they do nothing until a Data state exists. After a successful
 * response, the transferring flag switches the emitted state to TransferCompleted.
 */
package app.credits.transfer

import app.flow.dataSuccessOrThrow
import app.mvi.StateStore
import app.repository.RemoteDataSource
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.net.result.HttpExchange
import app.net.result.toNetworkThrowable

class CreditTransferViewModel(
  private val creditsDataSource: RemoteDataSource,
) : StateStore<CreditTransferState, TransferOutcome, TransferAction>(CreditTransferState.Init) {

  private var transferJob: Job? = null

  /**
   * Set only after a successful transfer response; once true, observeState emits TransferCompleted
   * instead of Data.
   */
  private val transferring =  MutableStateFlow(false)
  private val destinationId = MutableStateFlow("")
  private val creditsToTransfer = MutableStateFlow(0)

  // 28 characters with at least one lowercase letter, one uppercase letter and one digit
  private val destinationIdRegex = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{28}$")

  init {
    handleActions {
      when (it) {
        is TransferAction.UpdateDestinationId ->
          destinationId.value = it.id

        is TransferAction.UpdateCreditsToTransfer -> {
          (state as? CreditTransferState.Data)?.let { state ->
            val credits = min(state.userCredits, it.amount)
            // Caps the amount at the balance in the current state; for example, 120 requested with
            // 100 available stores 100.
            creditsToTransfer.value = credits
          }
        }

        is TransferAction.StartTransfer -> {
          (state as? CreditTransferState.Data)?.let {
            // Cancelling before launching keeps at most one transfer request running at a time.
            transferJob?.cancel()
            transferJob = launchWithLoading(true, true) {
              val transferResult = creditsDataSource.submitRequest(it.destinationId, it.creditsToTransfer.toLong())

              when(transferResult) {
                is HttpExchange.DataExchange -> {
                  val db = transferResult.data
                  sendEvent(TransferOutcome.CreditsTransfered)
                  transferring.value = true
                }
                is HttpExchange.MessageExchange -> {
                  sendEvent(TransferOutcome.Error(transferResult.toNetworkThrowable()))
                }
              }
            }
          }
        }

        is TransferAction.CancelTransfer -> {
          transferJob?.cancel()
        }
      }
    }
  }

  override fun observeState(forceRefresh: Boolean): Flow<CreditTransferState> =
    combine(
      creditsDataSource.flowFor(forceRefresh).dataSuccessOrThrow(),
      destinationId,
      creditsToTransfer,
      isLoading(),
      transferring,
    ) { account, destinationId, creditsToTransfer, busy, transferring ->
      if (transferring) {
        CreditTransferState.TransferCompleted(userCredits = account.available, transferedCredits = creditsToTransfer)
      } else {
        // A blank id counts as valid here, while canTransferCredits separately requires a
        // non-blank id.
        val destinationIdIsValid = destinationId.isBlank() || destinationId.matches(destinationIdRegex)
        val maxAvailableCredits = account.available
        CreditTransferState.Data(
          userCredits = maxAvailableCredits,
          creditsToTransfer = creditsToTransfer,
          destinationId = destinationId,
          destinationIdIsValid = destinationIdIsValid,
          canAddCredits = maxAvailableCredits > creditsToTransfer && !busy,
          canSubtractCredits = creditsToTransfer > 0 && !busy,
          canTransferCredits = creditsToTransfer > 0 && destinationId.isNotBlank() && !busy && destinationIdIsValid,
        )
      }
    }
}
